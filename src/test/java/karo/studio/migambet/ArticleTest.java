/*
 * Each test starts from a MainActivity whose feed list is visible, after categories and the
 * version answer are in the store. Articles are opened by tapping feed rows and launching the
 * activity that the tap asked for. Tests check what the article, bookmarks, category and source
 * screens show and what they write to ObjectBox. Several tests stop the server midway to check the
 * offline paths against what the earlier online steps cached.
 */
package karo.studio.migambet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import karo.studio.migambet.APIs.ApiFeedNews;
import karo.studio.migambet.Activities.MainActivity;
import karo.studio.migambet.Activities.SingleNewsActivity;
import karo.studio.migambet.Activities.SpecifiedNewsActivity;
import karo.studio.migambet.Adapters.NewsItemCategoryAdapter;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.BottomSheet.BlockSheet;
import karo.studio.migambet.Models.Entities.Bookmark;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.Models.Entities.Single;
import karo.studio.migambet.ViewHolders.NewsCategoryItemViewHolder;

/** Jobs 7 to 12: articles, sharing, bookmarks, category and source screens, blocking. */
public class ArticleTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openFeed() {
        // Categories must be stored first, since chips and headers read their titles from the
        // store.
        fetchCategoriesAndVersion();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.activity_main_news_recycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
    }

    /** Taps the feed row at position and opens the article it starts. */
    private SingleNewsActivity openArticle(int position) {
        // The tap only asks for SingleNewsActivity; launch builds it from the intent that main
        // recorded.
        row(main.findViewById(R.id.activity_main_news_recycler), position).performClick();
        return (SingleNewsActivity) launch(main);
    }

    private static boolean bodyShown(Activity article) {
        return article.findViewById(R.id.activity_news_item_news).getVisibility() == View.VISIBLE;
    }

    @Test
    public void articleShowsServerBodyCachesItAndOpensCategories() throws Exception {
        SingleNewsActivity article = openArticle(1);
        assertEquals("Leaders meet in Brussels", ((TextView) article.findViewById(R.id.activity_news_item_news_title)).getText().toString());
        assertEquals("Daily Courier", ((TextView) article.findViewById(R.id.news_activity_source)).getText().toString());
        android.widget.ImageView image = article.findViewById(R.id.activity_news_item_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        idleUntil(() -> image.getDrawable() != null);
        // The body view is shown only once the article text is in, so the test waits on its
        // visibility.
        idleUntil(() -> bodyShown(article));
        assertTrue(((TextView) article.findViewById(R.id.activity_news_item_news)).getText().toString().startsWith("Heads of government"));
        RecyclerView chips = article.findViewById(R.id.activity_news_recycler_news_category);
        // Three chips, one per category of the article; the bookmark test below stores these ids
        // as 1,11,12,.
        assertEquals(3, chips.getAdapter().getItemCount());
        // Opening the article caches it in the Single box under its link without bookmarking it.
        assertEquals("https://courier.news.example/brussels-summit", ObjectBox.get().boxFor(Single.class).getAll().get(0).news_url);
        assertEquals(0, ObjectBox.get().boxFor(Bookmark.class).count());

        // Chip 1 opens the category screen for id 11 through the Specify and Category extras.
        row(chips, 1).performClick();
        Intent category = shadowOf(article).getNextStartedActivity();
        assertEquals("Category", category.getStringExtra("Specify"));
        assertEquals(11, category.getIntExtra("Category", 0));

        NewsCategoryItemViewHolder chip = (NewsCategoryItemViewHolder) chips.getChildViewHolder(row(chips, 0));
        assertEquals("World", chip.category.getText().toString());
        // With category 11 removed from the store, rebinding chip 1 must leave its text empty.
        ObjectBox.get().boxFor(CategoryChooser.class).query().equal(CategoryChooser_.category_id, 11).build().remove();
        ((NewsItemCategoryAdapter) chips.getAdapter()).onBindViewHolder(chip, 1);
        assertEquals("", chip.category.getText().toString());

        // Offline, the second open must show the cached body at once, and the same text must still
        // be there a second later.
        stopServer();
        SingleNewsActivity again = openArticle(1);
        assertTrue(bodyShown(again));
        idle(1000);
        assertTrue(((TextView) again.findViewById(R.id.activity_news_item_news)).getText().toString().startsWith("Heads of government"));
    }

    @Test
    public void shareSendsTitleFirstFortyWordsAndLinkOnlyForLongBodies() {
        SingleNewsActivity article = openArticle(1);
        idleUntil(() -> bodyShown(article));
        article.findViewById(R.id.activity_news_share).performClick();
        // The share starts a chooser; the SEND intent itself is carried in its EXTRA_INTENT.
        Intent send = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Leaders meet in Brussels :\nHeads of government met in Brussels"));
        // The second line of the shared text holds exactly forty words cut from the body.
        assertEquals(40, text.split("\n")[1].split(" ").length);
        assertTrue(text.endsWith("\nhttps://courier.news.example/brussels-summit"));

        SingleNewsActivity shortOne = openArticle(4);
        idleUntil(() -> bodyShown(shortOne));
        shortOne.findViewById(R.id.activity_news_share).performClick();
        // Article 4 has a short body, so sharing it starts no activity at all.
        assertNull(shadowOf(shortOne).getNextStartedActivity());
    }

    @Test
    public void bookmarkTogglesAndBookmarksScreenListsAndOpensThem() {
        SingleNewsActivity article = openArticle(1);
        idleUntil(() -> bodyShown(article));
        View bookmark = article.findViewById(R.id.bookmark_lottie);
        // The first tap stores a bookmark with the body and the comma-joined category ids. The
        // second tap removes it, and the third stores it again for the bookmarks screen.
        bookmark.performClick();
        Bookmark stored = ObjectBox.get().boxFor(Bookmark.class).getAll().get(0);
        assertTrue(stored.news.contains("Heads of government"));
        assertEquals("1,11,12,", stored.categories);
        bookmark.performClick();
        assertEquals(0, ObjectBox.get().boxFor(Bookmark.class).count());
        bookmark.performClick();

        main.findViewById(R.id.activity_main_bookmark).performClick();
        Activity bookmarks = launch(main);
        RecyclerView list = bookmarks.findViewById(R.id.activity_specified_news_recycler);
        // Two items, with the one bookmark at position 1, after the list's first item.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Leaders meet in Brussels", text(row(list, 1), R.id.activity_main_recycler_item_news_title));
        row(list, 1).performClick();
        SingleNewsActivity reopened = (SingleNewsActivity) launch(bookmarks);
        assertEquals("Leaders meet in Brussels", ((TextView) reopened.findViewById(R.id.activity_news_item_news_title)).getText().toString());
        // Reopening from the bookmarks screen must not add a second bookmark.
        assertEquals(1, ObjectBox.get().boxFor(Bookmark.class).count());

        ((SpecifiedNewsActivity) bookmarks).onRefresh();
        // After a refresh, the list must be visible again and the swipe spinner stopped.
        idle(500);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(!((SwipeRefreshLayout) bookmarks.findViewById(R.id.refresh)).isRefreshing());
    }

    private SpecifiedNewsActivity category(int id) {
        // Opens a category screen directly, with the same extras that a chip tap sends.
        Intent intent = new Intent(main, SpecifiedNewsActivity.class).putExtra("Specify", "Category").putExtra("Category", id);
        return Robolectric.buildActivity(SpecifiedNewsActivity.class, intent).setup().get();
    }

    @Test
    public void categoryScreenShowsItemsFollowButtonAndSubCategories() {
        SpecifiedNewsActivity screen = category(1);
        RecyclerView list = screen.findViewById(R.id.activity_specified_news_recycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        // Three items, the header being row 0.
        assertEquals(3, list.getAdapter().getItemCount());
        View header = row(list, 0);
        assertEquals("World", text(header, R.id.specified_news_header_item_text));
        // After the tap, the follow label switches from its unfollowed text to its followed text,
        // and the store's flag for category 1 is set.
        assertEquals("دنبال کنید", text(header, R.id.specified_news_header_item_follow));
        header.findViewById(R.id.specified_news_header_item_follow).performClick();
        idle(200);
        assertTrue(followed(1));
        assertEquals("دنبال میکنید", text(row(list, 0), R.id.specified_news_header_item_follow));

        // The header lists two sub-categories of category 1; tapping the second opens id 12.
        RecyclerView subs = row(list, 0).findViewById(R.id.specified_news_header_item_subcategory);
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertEquals(2, subs.getAdapter().getItemCount());
        row(subs, 1).performClick();
        assertEquals(12, shadowOf(screen).getNextStartedActivity().getIntExtra("Category", 0));

        // A refresh swaps in a new adapter, so waiting for a different instance shows that the
        // reload finished.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.onRefresh();
        idleUntil(() -> list.getAdapter() != before);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryScreenShowsErrorAndConnectionAnimations() {
        // Unknown category 77 gets a server error, shown by the error animation; with the server
        // stopped, category 1 shows the connection animation instead.
        SpecifiedNewsActivity unknown = category(77);
        idleUntil(() -> unknown.findViewById(R.id.error_lottie).getVisibility() == View.VISIBLE);
        stopServer();
        SpecifiedNewsActivity offline = category(1);
        idleUntil(() -> offline.findViewById(R.id.connection_lottie).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sourceScreenShowsThatFeedAndItsCacheWhenOffline() {
        SingleNewsActivity article = openArticle(1);
        article.findViewById(R.id.news_activity_source).performClick();
        Activity source = launch(article);
        RecyclerView list = source.findViewById(R.id.activity_specified_news_recycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("Daily Courier", text(row(list, 0), R.id.specified_news_header_item_text));
        // Online, the source screen holds five items, the header included.
        assertEquals(5, list.getAdapter().getItemCount());

        // Offline, the screen falls back to the articles of this feed cached earlier; they appear
        // only after the loader repeats once, here as three items.
        stopServer();
        article.findViewById(R.id.news_activity_source).performClick();
        Activity offline = launch(article);
        RecyclerView cached = offline.findViewById(R.id.activity_specified_news_recycler);
        idleUntil(() -> cached.getAdapter() != null);
        loaderLoops(offline);
        idleUntil(() -> cached.getVisibility() == View.VISIBLE);
        assertEquals(3, cached.getAdapter().getItemCount());
        assertEquals("Monsoon season starts early", text(row(cached, 2), R.id.activity_main_recycler_item_news_title));
    }

    @Test
    public void blockStoresSourceConfirmsAndUnblocks() {
        SingleNewsActivity article = openArticle(1);
        TextView label = article.findViewById(R.id.news_activity_block_text);
        // Blocking opens BlockSheet; confirming closes it, relabels the button and stores feed id
        // 101 as Hidden.
        article.findViewById(R.id.news_activity_block).performClick();
        idle(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BlockSheet && sheet.isShowing());
        sheet.findViewById(R.id.sheet_blocked_button).performClick();
        idle(500);
        assertTrue(!sheet.isShowing());
        assertEquals(article.getString(R.string.Blocked), label.getText().toString());
        Hidden hidden = ObjectBox.get().boxFor(Hidden.class).getAll().get(0);
        assertEquals(101, hidden.blocked_id);

        ApiTest.Outcome feed = new ApiTest.Outcome();
        new ApiFeedNews(feed).getFeedNews();
        idleUntil(feed::done);
        // No item returned by the new feed request may carry id 101 once it is hidden.
        for (Object news : feed.list)
            assertTrue(((News) news).news_id != 101);

        idle(500);
        // A second tap unblocks: the label goes back to Block and the Hidden box is empty.
        article.findViewById(R.id.news_activity_block).performClick();
        assertEquals(article.getString(R.string.Block), label.getText().toString());
        assertEquals(0, ObjectBox.get().boxFor(Hidden.class).count());
        assertNotNull(sheet);
    }
}
