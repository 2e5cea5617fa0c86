/*
 * Drives the app with no assertions. It builds SplashActivity, then after each 100 ms looper step
 * checks whether the current activity asked to start another; if so, it builds that one and
 * follows it from then on. After the run it walks the visible view tree and prints its texts, then
 * draws the decor view into a PNG.
 */
package karo.studio.migambet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (not a test; run by the README's start command): launches the
 * launcher activity and every activity it starts, lets the main looper run for app.seconds, then
 * prints the texts on the screen and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("news API stand-in at " + System.getProperty("api.url"));
        Activity activity = Robolectric.buildActivity(karo.studio.migambet.Activities.SplashActivity.class).setup().get();
        // app.seconds is counted in 100 ms steps: the default of 12 gives 120 steps.
        long steps = Long.getLong("app.seconds", 12) * 10;
        for (long i = 0; i < steps; i++) {
            idle(100);
            // Implicit intents have no component and are skipped, so the loop keeps the current
            // activity.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("start " + next.getComponent().getShortClassName());
                activity = launch(next);
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);
        // Draws at the decor view's laid-out size; NATIVE graphics mode makes the canvas render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
