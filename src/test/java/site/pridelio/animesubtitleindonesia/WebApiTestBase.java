package site.pridelio.animesubtitleindonesia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.webapi.WebApiServer;

/** Runs the stand-in web API beside the screens, and their AsyncTasks on a background thread on demand. */
public abstract class WebApiTestBase {
    protected WebApiServer server;
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startWebApi() throws Exception {
        server = new WebApiServer();
        // AsyncTasks wait on this paused executor until finishBackgroundWork, so a test can check
        // the screen before the answer.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopWebApi() {
        // Stopping after each test releases the port.
        server.stop();
    }

    /** Lets the queued AsyncTasks do their background work, then delivers their results. */
    protected void finishBackgroundWork() {
        // The background work runs first; idling the main looper then delivers onPostExecute.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
