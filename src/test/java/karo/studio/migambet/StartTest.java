/*
 * Checks where SplashActivity leads: a first start shows the onboarding views after a timed delay
 * and continues to CategoryChooserActivity, while a user already marked as logged in goes to
 * MainActivity.
 */
package karo.studio.migambet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import karo.studio.migambet.Activities.CategoryChooserActivity;
import karo.studio.migambet.Activities.MainActivity;
import karo.studio.migambet.Activities.SplashActivity;
import karo.studio.migambet.utils.PreferenceLogin;
import karo.studio.migambet.utils.PreferenceTheme;

/** Jobs 1 to 3: app start, onboarding, returning user. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartStoresDayAndOnboardingLeadsToCategoryChooser() {
        // The day theme is already stored before any activity is built.
        assertTrue(new PreferenceTheme(RuntimeEnvironment.getApplication()).getThemeDay());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2 s the intro text is still hidden; by 5 s every onboarding view is visible.
        idle(2000);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.txt1).getVisibility());
        idle(3000);
        for (int id : new int[]{R.id.txt1, R.id.txt2, R.id.splash_ViewPager, R.id.splash_screen_lin_continue})
            assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
        assertEquals(1f, splash.findViewById(R.id.pageIndicatorView).getAlpha(), 0f);
        // The circle view ends at 90sdp wide, converted to pixels the same way.
        assertEquals((int) splash.getResources().getDimension(R.dimen._90sdp), splash.findViewById(R.id.hide_circular_view).getLayoutParams().width);

        splash.findViewById(R.id.splash_screen_lin_continue).performClick();
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryChooserActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself so that back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToMain() {
        // A stored login flag makes the splash skip onboarding.
        new PreferenceLogin(RuntimeEnvironment.getApplication()).setBooleanLogin(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
