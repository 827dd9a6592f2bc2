/*
 * Checks that each WebView screen loads its asset page with the given par and the shared settings
 * and bridge. It also checks that a page start on exit.html finishes every one of the six screens.
 */
package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.pridelio.animesubtitleindonesia.Screens.assertLoaded;
import static site.pridelio.animesubtitleindonesia.Screens.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PAR = "?url=https%3A%2F%2Fanime.example%2Fone-piece";

    @Test
    public void theLauncherStartsWithMainPageAndBridge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest's launch intent rather than being named, so
        // the test follows whichever activity is declared as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView webView = activity.findViewById(R.id.webview_main);
        System.out.println("Started " + launcher.getSimpleName() + ", page: " + shadowOf(webView).getLastLoadedUrl());
        // The start page gets no par, so the expected URL is main.html plus an empty string.
        assertLoaded(activity, R.id.webview_main, "main.html", "");
    }

    @Test
    public void infoGenreAndSeasonLoadTheirPageWithPar() throws Exception {
        assertLoaded(start(Info.class, PAR), R.id.webview_info, "info.html", PAR);
        assertLoaded(start(Genre.class, PAR), R.id.webview_genre, "genre.html", PAR);
        assertLoaded(start(Season.class, PAR), R.id.webview_season, "season.html", PAR);
    }

    @Test
    public void aPageThatNavigatesToExitClosesItsScreen() {
        // Background tasks are queued on a paused executor and never run here, so screens that
        // fetch from the web API stay on their first page.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Class<?>[] screens = {MainActivity.class, Info.class, Genre.class, Season.class, Episode.class, Stream.class};
        int[] webViews = {R.id.webview_main, R.id.webview_info, R.id.webview_genre, R.id.webview_season,
                R.id.webview_episode, R.id.webview_stream};
        // screens and webViews are paired by index, so a new screen needs an entry in both arrays
        // at the same position.
        for (int i = 0; i < screens.length; i++) {
            Activity activity = start(screens[i].asSubclass(Activity.class), PAR);
            WebView webView = activity.findViewById(webViews[i]);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // A non-exit URL comes first to show that finishing is caused by exit.html alone and
            // not by every page start.
            client.onPageStarted(webView, "file:///android_asset/info.html" + PAR, null);
            assertFalse(screens[i].getSimpleName(), activity.isFinishing());
            client.onPageStarted(webView, "file:///android_asset/exit.html", null);
            assertTrue(screens[i].getSimpleName(), activity.isFinishing());
        }
    }
}
