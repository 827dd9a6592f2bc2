package site.pridelio.animesubtitleindonesia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * Methods exposed to page JavaScript; each opens a screen and passes its argument as the "PAR"
 * extra.
 */
public class WebviewInterface {
    Context context;

    // Instantiate the interface and set the context
    WebviewInterface(Context c) {
        context = c;
    }

    /**
     * Callable from any script in the WebView the interface is attached to.
     */
    @JavascriptInterface
    public void toInfo(String episode) {
        Intent activity = new Intent(context, Info.class);
        activity.putExtra("PAR",episode);
        context.startActivity(activity);
    }

    @JavascriptInterface
    public void toGenre(String url) {
        Intent activity = new Intent(context, Genre.class);
        activity.putExtra("PAR",url);
        context.startActivity(activity);
    }

    @JavascriptInterface
    public void toSeason(String url) {
        Intent activity = new Intent(context, Season.class);
        activity.putExtra("PAR",url);
        context.startActivity(activity);
    }

    @JavascriptInterface
    public void toEpisode(String url) {
        Intent activity = new Intent(context, Episode.class);
        activity.putExtra("PAR",url);
        context.startActivity(activity);
    }

    @JavascriptInterface
    public void toStream(String streamUrl) {
        Intent activity = new Intent(context, Stream.class);
        activity.putExtra("PAR",streamUrl);
        context.startActivity(activity);
    }

    @JavascriptInterface
    public void toVideo(String videourl) {
        Intent activity = new Intent(context, Video.class);
        activity.putExtra("PAR",videourl);
        context.startActivity(activity);
    }

    /**
     * Opens only http or https links, in any app that handles browsable VIEW intents.
     */
    @JavascriptInterface
    public void toDownload(String downloadlink) {
        if (downloadlink == null) {
            return;
        }
        Uri uri = Uri.parse(downloadlink);
        String scheme = uri.getScheme();
        // Rejects other schemes, including a missing one, so a null scheme also returns here.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector means the system resolves the target from action,
        // category and URI alone.
        intent.setComponent(null);
        intent.setSelector(null);
        context.startActivity(intent);
    }

}
