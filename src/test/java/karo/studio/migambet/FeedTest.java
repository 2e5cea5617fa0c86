/*
 * Tests the category chooser and the main feed through their activities, running the main looper
 * until lists show or toasts appear. The chooser test checks following and unfollowing a chip
 * against the store, and the login flag set on continue. The feed tests check row kinds, ad taps
 * and image binding. They also check how a refresh falls back first to cached news, then to the
 * connection animation, then to the error animation as the server and the store change.
 */
package karo.studio.migambet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import karo.studio.migambet.Activities.CategoryChooserActivity;
import karo.studio.migambet.Activities.MainActivity;
import karo.studio.migambet.Activities.SplashActivity;
import karo.studio.migambet.Adapters.NewsAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.utils.PreferenceLogin;
import karo.studio.migambet.utils.PreferenceVersion;

/** Jobs 4 to 6: choosing categories, the feed and its ads. */
public class FeedTest extends AppTestBase {

    @Test
    public void chooseCategoriesFollowsAndContinuesToMain() {
        CategoryChooserActivity activity = Robolectric.buildActivity(CategoryChooserActivity.class).setup().get();
        RecyclerView chips = activity.findViewById(R.id.category_chooser_recycler);
        View continueBtn = activity.findViewById(R.id.category_chooser_lin_continue);
        assertTrue(!continueBtn.isEnabled());
        // Six chips, the same flattened rows that the category call yields.
        idleUntil(() -> chips.getVisibility() == View.VISIBLE && chips.getChildCount() == 6);
        assertEquals("Europe", ((TextView) chips.getChildAt(1).findViewById(R.id.category_chooser_recy_item_textView)).getText());

        // A tap sets the follow flag of category 11 in the store and gives the chip a gradient
        // background; a second tap clears the flag.
        chips.getChildAt(1).performClick();
        idle(200);
        assertTrue(followed(11));
        assertTrue(chips.getChildAt(1).findViewById(R.id.category_chooser_recy_item_textView).getBackground() instanceof GradientDrawable);
        chips.getChildAt(1).performClick();
        idle(200);
        assertTrue(!followed(11));

        // Continue sets the login flag and starts MainActivity.
        continueBtn.performClick();
        assertTrue(new PreferenceLogin(activity).getBooleanLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserErrorsShowToastsAndBackReturnsToSplash() {
        stopServer();
        CategoryChooserActivity activity = Robolectric.buildActivity(CategoryChooserActivity.class).setup().get();
        // With the server stopped, the chooser toasts a fixed connection text; a delegate onError
        // toasts the given message as is.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("connection error", ShadowToast.getTextOfLatestToast());
        activity.onError("Categories are down");
        assertEquals("Categories are down", ShadowToast.getTextOfLatestToast());

        // Back leads to SplashActivity by starting it.
        activity.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedShowsUpdateAdAndFeedRowsAndOpensHttpAds() {
        // The stored version is set to 2 before the feed opens; the list then holds seven items,
        // with row 0 of view type 1.
        new PreferenceVersion(RuntimeEnvironment.getApplication()).setVersionNumber(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_main_news_recycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        idle(500);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        View first = row(list, 1);
        assertEquals("Leaders meet in Brussels", text(first, R.id.activity_main_recycler_item_news_title));
        assertEquals("Daily Courier", text(first, R.id.activity_main_recycler_item_news_resource));
        assertTrue(text(first, R.id.activity_main_recycler_item_news).startsWith("Heads of government met in Brussels"));
        // An article with an image shows its image view and loads a drawable, while the article at
        // row 2 has its image view gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.activity_main_recycler_item_image).getVisibility());
        idleUntil(() -> ((android.widget.ImageView) row(list, 1).findViewById(R.id.activity_main_recycler_item_image)).getDrawable() != null);
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.activity_main_recycler_item_image).getVisibility());

        // Row 3 is an ad with an http link, which opens the browser with ACTION_VIEW; tapping the
        // ad at row 6 starts nothing.
        row(list, 3).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.news.example/winter-sale", browser.getDataString());
        row(list, 6).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Rebinding the row 3 holder with item 6 must hide the image, so a reused holder does not
        // keep the earlier ad's picture.
        RecyclerView.ViewHolder imageAd = list.getChildViewHolder(row(list, 3));
        assertEquals(View.VISIBLE, imageAd.itemView.findViewById(R.id.commercial_item_image).getVisibility());
        ((NewsAdapter) list.getAdapter()).onBindViewHolder(imageAd, 6);
        assertEquals("Get our app", text(imageAd.itemView, R.id.commercial_item_title));
        assertEquals(View.GONE, imageAd.itemView.findViewById(R.id.commercial_item_image).getVisibility());
    }

    @Test
    public void feedFallsBackToCacheThenToErrorAndConnectionAnimations() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_main_news_recycler);
        // Waits until both the list and the stored version 2 are in.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && new PreferenceVersion(activity).getVersionNumber() == 2);

        stopServer();
        RecyclerView.Adapter<?> before = list.getAdapter();
        // An offline refresh hides the list at once, builds a new adapter from the cached News
        // rows and shows the same seven items after the loader repeats.
        activity.onRefresh();
        assertEquals(View.GONE, list.getVisibility());
        idleUntil(() -> list.getAdapter() != before);
        loaderLoops(activity);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Leaders meet in Brussels", text(row(list, 1), R.id.activity_main_recycler_item_news_title));

        // With the News cache also emptied, a refresh has nothing to fall back on: the connection
        // animation shows and the list stays gone.
        ObjectBox.get().boxFor(karo.studio.migambet.Models.Entities.News.class).removeAll();
        activity.onRefresh();
        idleUntil(() -> activity.findViewById(R.id.connection_lottie).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Back online, with Hidden id 999 in the store, the refresh must end in the error
        // animation, with the connection animation hidden.
        Hidden unknown = new Hidden();
        unknown.blocked_id = 999;
        ObjectBox.get().boxFor(Hidden.class).put(unknown);
        startServer();
        activity.onRefresh();
        idleUntil(() -> activity.findViewById(R.id.error_lottie).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.connection_lottie).getVisibility());
    }
}
