/*
 * Tests that the stream screen first shows streaming.html and then, after the web API answers,
 * loads streaming_success.html with video and download links. An unknown episode or no answer at
 * all leads to streaming_failed.html instead.
 */
package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreamTest extends WebApiTestBase {
    /**
     * The decoded url must be a key in episodes.tsv, which the server reads. Uri.encode turns ":"
     * and "/" into %3A and %2F.
     */
    private static final String KNOWN = "?url=" + Uri.encode("https://anime.example/one-piece/episode-1");

    /**
     * Runs the queued request and its result delivery, then returns the page the WebView loaded
     * last.
     */
    private String pageAfterAnswer(Stream stream) {
        finishBackgroundWork();
        return shadowOf((WebView) stream.findViewById(R.id.webview_stream)).getLastLoadedUrl();
    }

    @Test
    public void aKnownEpisodeLoadsTheSuccessPageWithVideoAndDownload() throws Exception {
        Stream stream = Screens.start(Stream.class, KNOWN);
        Screens.assertLoaded(stream, R.id.webview_stream, "streaming.html", KNOWN);
        // The par is kept as is, and the encoded video and download links from the answer are
        // appended as extra query parameters.
        assertEquals("file:///android_asset/streaming_success.html" + KNOWN
                + "&video=" + Uri.encode("https://video.example/one-piece/1.mp4")
                + "&download=" + Uri.encode("https://download.example/one-piece/1.mp4"), pageAfterAnswer(stream));
        Screens.assertAsset(stream, "streaming_success.html");
    }

    @Test
    public void anUnknownEpisodeLoadsTheFailedPage() throws Exception {
        String unknown = "?url=" + Uri.encode("https://anime.example/unknown/episode-9");
        Stream stream = Screens.start(Stream.class, unknown);
        assertEquals("file:///android_asset/streaming_failed.html" + unknown, pageAfterAnswer(stream));
        Screens.assertAsset(stream, "streaming_failed.html");
    }

    @Test
    public void withoutAnAnswerTheFailedPageLoads() {
        // No server means no answer. The failed page must still load, and no toast may appear.
        server.stop();
        Stream stream = Screens.start(Stream.class, KNOWN);
        assertEquals("file:///android_asset/streaming_failed.html" + KNOWN, pageAfterAnswer(stream));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
