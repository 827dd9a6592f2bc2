package site.pridelio.animesubtitleindonesia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class WebviewInterface {
    /**
     * Kept for the object's lifetime and used by every method to start activities.
     */
    Context context;

    // Instantiate the interface and set the context
    WebviewInterface(Context c) {
        context = c;
    }

    /**
     * The annotation makes the method callable from page script; the argument is forwarded as-is.
     */
    @JavascriptInterface
    public void toInfo(String episode) {
        Intent intent = new Intent(context, Info.class);
        intent.putExtra("PAR",episode);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toGenre(String url) {
        Intent intent = new Intent(context, Genre.class);
        intent.putExtra("PAR",url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toSeason(String url) {
        Intent intent = new Intent(context, Season.class);
        intent.putExtra("PAR",url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toEpisode(String url) {
        Intent intent = new Intent(context, Episode.class);
        intent.putExtra("PAR",url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toStream(String streamUrl) {
        Intent intent = new Intent(context, Stream.class);
        intent.putExtra("PAR",streamUrl);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toVideo(String videourl) {
        Intent intent = new Intent(context, Video.class);
        intent.putExtra("PAR",videourl);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void toDownload(String downloadlink) {
        if (downloadlink == null) {
            return;
        }
        Uri uri = Uri.parse(downloadlink);
        String scheme = uri.getScheme();
        // Links with any other scheme, or with no scheme, are dropped silently; getScheme()
        // returns null for a relative reference, so both checks fail.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector leaves resolution to the action, category and data
        // alone, so a browsable viewer is chosen instead of a fixed class.
        intent.setComponent(null);
        intent.setSelector(null);
        context.startActivity(intent);
    }

}
