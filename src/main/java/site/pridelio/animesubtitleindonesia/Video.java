/*
 * Plays the video whose URL arrives in the launching intent's "PAR" extra, inside a VideoView with
 * media controls. onCreate binds the views, reads the URL and passes it to playVideo. playVideo
 * attaches the controls and a prepared listener that hides the loading overlay and starts
 * playback. Back presses share the doubleBackToExitPressedOnce flag with a delayed runnable, so
 * only a second press within 1300 ms closes the screen.
 */
package site.pridelio.animesubtitleindonesia;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

public class Video extends Activity {
    private VideoView videoView;
    public RelativeLayout progressBar;
    /**
     * The first back press sets this; a second press or the delayed runnable clears it, so it is
     * true only during the 1300 ms window.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public String  videourl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video);
        this.videoView = findViewById(R.id.videoview);
        progressBar = findViewById(R.id.progress);

        // Same "PAR" key that WebviewInterface.toVideo uses when it starts this activity.
        videourl = getIntent().getStringExtra("PAR");
        playVideo(videourl);
    }

    public void onBackPressed() {
        if (this.doubleBackToExitPressedOnce) {
            this.doubleBackToExitPressedOnce = false;
            finish();
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toast appears only if the window ends without a second press; after a second
                // press the flag is already false.
                if(doubleBackToExitPressedOnce){
                    Toast.makeText(Video.this, "Ketuk 2x untuk keluar video", Toast.LENGTH_SHORT).show();
                }
                doubleBackToExitPressedOnce = false;
            }
        }, 1300);
    }

    private void playVideo(String url) {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(this.videoView);
            Uri video = Uri.parse(url);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(video);
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The overlay stays visible until the source is prepared, so it covers the
                    // loading time.
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown synchronously while setting up, then closes the activity.
            Toast.makeText(this, "Maaf video tidak bisa diputar", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
