package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewInterfaceTest {
    private Activity screen;
    private WebviewInterface bridge;

    @Before
    public void takeTheBridgeOfAScreen() {
        // Any screen works as a host. The bridge is taken from the Info WebView, the same object
        // its pages call.
        screen = Screens.start(Info.class, "?url=a");
        WebView webView = screen.findViewById(R.id.webview_info);
        bridge = (WebviewInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private void assertStarted(Class<?> expected, String par) {
        // getNextStartedActivity takes started intents in order, so each check sees the intent
        // from the call just before it.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertEquals(par, started.getStringExtra("PAR"));
    }

    @Test
    public void eachScreenMethodStartsItsScreenWithPar() {
        bridge.toInfo("?url=info");
        assertStarted(Info.class, "?url=info");
        bridge.toGenre("?url=genre");
        assertStarted(Genre.class, "?url=genre");
        bridge.toSeason("?url=season");
        assertStarted(Season.class, "?url=season");
        bridge.toEpisode("?url=episode");
        assertStarted(Episode.class, "?url=episode");
        bridge.toStream("?url=stream");
        assertStarted(Stream.class, "?url=stream");
        // toVideo passes a bare URL rather than a query, and it arrives unchanged.
        bridge.toVideo("https://video.example/1.mp4");
        assertStarted(Video.class, "https://video.example/1.mp4");
    }

    @Test
    public void toDownloadOpensOnlyHttpAndHttpsLinksInABrowser() {
        // The upper-case HTTPS shows that the scheme check ignores letter case.
        for (String link : new String[] {"http://download.example/1.mp4", "HTTPS://download.example/1.mp4"}) {
            bridge.toDownload(link);
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertEquals(Uri.parse(link), started.getData());
            // No component is set, so the system chooses the app that handles the link.
            assertNull(started.getComponent());
        }
        // Neither a null link nor a file link may start anything, so the queue of started intents
        // stays empty.
        bridge.toDownload(null);
        bridge.toDownload("file:///sdcard/1.mp4");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
