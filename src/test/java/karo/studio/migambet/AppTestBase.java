package karo.studio.migambet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import karo.studio.migambet.App.ObjectBox;
import newsapi.NewsApiServer;

/**
 * Runs each test under Robolectric with the app's AppController, against the news API stand-in on
 * a free loopback port (the app is pointed at it by the api.url setting), and closes the ObjectBox
 * store afterwards. The main looper is advanced in small steps, as the app's timers and network
 * answers need.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final NewsApiServer server = new NewsApiServer();
    private static int port;
    private static boolean down;

    static {
        try {
            System.setProperty("api.url", server.start(0));
            port = server.port();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Stops the server until the end of the test, so requests are refused. */
    protected static void stopServer() {
        server.stop();
        down = true;
    }

    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void closeStore() throws java.io.IOException {
        if (ObjectBox.get() != null)
            ObjectBox.get().close();
        if (down)
            startServer();
    }

    protected static void startServer() throws java.io.IOException {
        server.start(port);
        down = false;
    }

    /** Lets the main looper run for the given time. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            idle(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
