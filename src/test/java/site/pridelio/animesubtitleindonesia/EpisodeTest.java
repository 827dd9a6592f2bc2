/*
 * Tests the episode screen's banner against the local web API. The banner shows once background
 * work finishes, and a tap hides it. The server remembers the click, so a later start shows no
 * banner. No banner appears on a VPN or when the server is down.
 */
package site.pridelio.animesubtitleindonesia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class EpisodeTest extends WebApiTestBase {
    /**
     * Encoded query handed to the screen as its "PAR" extra.
     */
    private static final String PAR = "?url=https%3A%2F%2Fanime.example%2Fone-piece%2Fepisode-1";

    /**
     * Starts a fresh screen and runs its queued background work and main looper. Empty text means
     * the AdView's loadAd was never called.
     */
    private String bannerAfterStart() {
        Episode episode = Screens.start(Episode.class, PAR);
        finishBackgroundWork();
        return ((AdView) episode.findViewById(R.id.banner_episode)).getText().toString();
    }

    @Test
    public void theBannerLoadsAndATapReportsTheClickAndHidesIt() throws Exception {
        Episode episode = Screens.start(Episode.class, PAR);
        Screens.assertLoaded(episode, R.id.webview_episode, "episode.html", PAR);
        finishBackgroundWork();
        AdView banner = episode.findViewById(R.id.banner_episode);
        assertEquals("Iklan", banner.getText().toString());

        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Lets the click report reach the server, which stores it for this caller address, so the
        // next start gets "ads": false.
        finishBackgroundWork();
        assertEquals("", bannerAfterStart());
    }

    @Test
    public void noBannerOnAVpn() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Marks the active network as a VPN before the screen starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        assertEquals("", bannerAfterStart());
    }

    @Test
    public void noBannerAndNoCrashWithoutAnAnswer() {
        // With the server down the request fails, and the screen must neither crash nor show the
        // banner.
        server.stop();
        assertEquals("", bannerAfterStart());
    }
}
