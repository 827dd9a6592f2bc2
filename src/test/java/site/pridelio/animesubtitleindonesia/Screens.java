package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the bridge does, and checks the page that a screen loaded. */
final class Screens {
    private Screens() {
    }

    /**
     * The screen gets par as its PAR extra, as the bridge starts screens; setup() runs onCreate,
     * so the page is already loaded.
     */
    static <T extends Activity> T start(Class<T> screen, String par) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("PAR", par);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The WebView loaded the asset page + par with the app's settings and bridge, and the page is in the assets. */
    static void assertLoaded(Activity activity, int webViewId, String page, String par) throws IOException {
        WebView webView = activity.findViewById(webViewId);
        assertEquals("file:///android_asset/" + page + par, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof WebviewInterface);
        WebSettings settings = webView.getSettings();
        assertEquals("nekouser", settings.getUserAgentString());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertAsset(activity, page);
    }

    static void assertAsset(Activity activity, String page) throws IOException {
        // open throws IOException for a page missing from the assets, which fails the test.
        activity.getAssets().open(page).close();
    }
}
