package karo.studio.migambet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import karo.studio.migambet.APIs.ApiCategory;
import karo.studio.migambet.APIs.ApiUpdate;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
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

    /** Stores the categories and the version answer, as a user's first screens do. */
    protected static void fetchCategoriesAndVersion() {
        ApiTest.Outcome categories = new ApiTest.Outcome(), version = new ApiTest.Outcome();
        new ApiCategory(categories).getCategories();
        new ApiUpdate(version, RuntimeEnvironment.getApplication()).getVersion();
        idleUntil(() -> categories.done() && version.done());
    }

    /** Starts the activity that from asked for last. */
    protected static Activity launch(Activity from) {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the activity that intent names, as the host does. */
    protected static Activity launch(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The loader animation loops forever on a device, and the lists appear on its repeat; the host
     * ends it after one repeat, so a reload plays it again.
     */
    protected static void loaderLoops(Activity activity) {
        ((com.airbnb.lottie.LottieAnimationView) activity.findViewById(R.id.newspaper_lottie)).playAnimation();
    }

    /**
     * The row at position, scrolled into view. The host lays out only the newest window, so a list
     * under another activity is laid out here.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(200);
        if (list.isLayoutRequested())
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static boolean followed(int categoryId) {
        return ObjectBox.get().boxFor(CategoryChooser.class).query().equal(CategoryChooser_.category_id, categoryId).build().findFirst().followed;
    }
}
