/*
 * Calls each API class against the local test server and runs the main looper until its delegate
 * reports. One Outcome implements all four delegate interfaces and records whichever callback
 * fires, so each test reads the list, error message, connection flag or version flag from it.
 * Tests check both the callback data and what the call leaves in the ObjectBox store or in the
 * version preferences.
 */
package karo.studio.migambet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import karo.studio.migambet.APIs.ApiCategory;
import karo.studio.migambet.APIs.ApiCategoryNews;
import karo.studio.migambet.APIs.ApiFeedNews;
import karo.studio.migambet.APIs.ApiUpdate;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Interfaces.CategoryDelegate;
import karo.studio.migambet.Interfaces.CategoryNewsDelegate;
import karo.studio.migambet.Interfaces.FeedNewsDelegate;
import karo.studio.migambet.Interfaces.UpdateDelegate;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.utils.PreferenceVersion;

/** The API classes and their parsers against the news API stand-in. */
public class ApiTest extends AppTestBase {

    /** Records what a delegate was told. */
    static class Outcome implements CategoryDelegate, CategoryNewsDelegate, FeedNewsDelegate, UpdateDelegate {
        /**
         * Raw list, since categories and news arrive through the same field; tests cast each
         * element.
         */
        List<?> list;
        String error;
        boolean connectionError, version;

        public void onSuccess(List categories) { list = categories; }
        public void onError(String error) { this.error = error; }
        public void onConnectionError() { connectionError = true; }
        public void onSuccessFeedNews(List<News> news) { list = news; }
        public void onErrorFeedNews(String error) { this.error = error; }
        public void onConnectionErrorFeedNews() { connectionError = true; }
        public void onVersionSuccess() { version = true; }
        public void onVersionError(String error) { this.error = error; }
        public void onVersionConnectionError() { connectionError = true; }

        /**
         * True once any callback has fired, so idleUntil stops on success and on failure alike.
         */
        boolean done() { return list != null || error != null || connectionError || version; }
    }

    @Test
    public void categoriesAreFlattenedWithTheirParentIdAndStored() {
        Outcome outcome = new Outcome();
        new ApiCategory(outcome).getCategories();
        idleUntil(outcome::done);
        List<CategoryChooser> stored = ObjectBox.get().boxFor(CategoryChooser.class).getAll();
        // The callback list and the store both hold six flattened rows. The row at index 1 carries
        // its parent id 1, and the top-level row at index 0 carries 0.
        assertEquals(6, outcome.list.size());
        assertEquals(6, stored.size());
        CategoryChooser europe = (CategoryChooser) outcome.list.get(1);
        assertEquals("Europe", europe.text);
        assertEquals(1, europe.subCategory_id);
        assertEquals(0, ((CategoryChooser) outcome.list.get(0)).subCategory_id);
        assertEquals("#3949AB", europe.startColorHex);
    }

    @Test
    public void feedSendsHiddenFeedsAndFollowedCategories() {
        // Feeds 101 and 103 are hidden and categories 2 and 3 are followed; the request built from
        // these must yield exactly the three titles below.
        ObjectBox.get().boxFor(Hidden.class).put(hidden(101), hidden(103));
        for (int id : new int[]{2, 3}) {
            CategoryChooser category = new CategoryChooser();
            category.category_id = id;
            category.followed = true;
            ObjectBox.get().boxFor(CategoryChooser.class).put(category);
        }
        Outcome outcome = new Outcome();
        new ApiFeedNews(outcome).getFeedNews();
        idleUntil(outcome::done);
        List<String> titles = new ArrayList<>();
        for (Object news : outcome.list)
            titles.add(((News) news).title);
        assertEquals(List.of("Winter sale", "Late goal decides the derby", "Get our app"), titles);
        assertEquals("Stadium Post", ((News) outcome.list.get(1)).source);
        // Every returned article is also put in the News box.
        assertEquals(3, ObjectBox.get().boxFor(News.class).count());
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() {
        Outcome outcome = new Outcome();
        new ApiCategoryNews(outcome, 77).getCategoryNews();
        idleUntil(outcome::done);
        // The server's error message must arrive unchanged through onError.
        assertEquals("Category 77 not found", outcome.error);
    }

    @Test
    public void refusedConnectionReachesOnConnectionError() {
        // With the server stopped, the request is refused, which must reach onConnectionError
        // rather than onError.
        stopServer();
        Outcome outcome = new Outcome();
        new ApiCategory(outcome).getCategories();
        idleUntil(outcome::done);
        assertTrue(outcome.connectionError);
    }

    @Test
    public void versionAnswerIsStored() {
        Outcome outcome = new Outcome();
        new ApiUpdate(outcome, RuntimeEnvironment.getApplication()).getVersion();
        idleUntil(outcome::done);
        PreferenceVersion version = new PreferenceVersion(RuntimeEnvironment.getApplication());
        // The version answer is written into PreferenceVersion: current number 2, minimum 1, plus
        // the title and the download link.
        assertEquals(2, version.getVersionNumber());
        assertEquals(1, version.getVersionMin());
        assertEquals("Version 2 is out", version.getUpdateTitle());
        assertEquals("https://downloads.news.example/migambet-2.apk", version.getUpdateLink());
    }

    /**
     * Builds a Hidden row that blocks the given feed id.
     */
    static Hidden hidden(long feed) {
        Hidden hidden = new Hidden();
        hidden.blocked_id = feed;
        return hidden;
    }
}
