/*
 * Tests the video screen. It plays the par as its URI and keeps a progress overlay until the
 * player is prepared. A single back press shows a hint toast only after a delay, and two presses
 * close the screen. A null par makes it show a toast and close.
 */
package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final String URL = "https://video.example/one-piece/1.mp4";

    @Test
    public void playsParUrlAndHidesTheOverlayOncePrepared() {
        Video video = Screens.start(Video.class, URL);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview));
        View progress = video.findViewById(R.id.progress);
        assertEquals(URL, player.getVideoURIString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Before preparation the player must not have been started.
        assertFalse(player.getCurrentVideoState() == ShadowVideoView.START);

        // Calls the prepared listener directly with no media player, which stands for the player
        // becoming ready.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void oneBackPressHintsAfterAWhileAndTwoClose() {
        Video video = Screens.start(Video.class, URL);
        video.onBackPressed();
        // Idling 1299 ms and then 1 ms more pins the hint delay at exactly 1300 ms: no toast at
        // 1299, toast at 1300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1299));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Ketuk 2x untuk keluar video", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isFinishing());

        // Two presses in a row, with no time passing between them, finish the screen.
        video.onBackPressed();
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void withoutAUrlItSaysSoAndCloses() {
        // A null par stands for a missing video address.
        Video video = Screens.start(Video.class, null);
        assertEquals("Maaf video tidak bisa diputar", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }
}
