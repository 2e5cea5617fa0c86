/*
 * Drives the main screen's bottom sheets under Robolectric and asserts what each one shows, stores
 * and opens. The @Before step fetches categories and version data, builds MainActivity and waits
 * for the news list, so every test starts from a loaded feed. shownSheet takes the most recent
 * dialog, casts it to BaseSheet and waits until its sliding panel rests ANCHORED before a test
 * touches it. assertClosed is the matching wait for a sheet to go away. The last test builds its
 * own SplashActivity and reads the session flag straight from the "news" preferences file.
 */
package karo.studio.migambet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import karo.studio.migambet.APIs.ApiFeedNews;
import karo.studio.migambet.Activities.MainActivity;
import karo.studio.migambet.Activities.SplashActivity;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.BottomSheet.AboutUsSheet;
import karo.studio.migambet.BottomSheet.BaseSheet;
import karo.studio.migambet.BottomSheet.CategoryChooserSheet;
import karo.studio.migambet.BottomSheet.CategorySheet;
import karo.studio.migambet.BottomSheet.HiddenSheet;
import karo.studio.migambet.BottomSheet.SettingSheet;
import karo.studio.migambet.BottomSheet.ThemeSheet;
import karo.studio.migambet.BottomSheet.UpdateSheet;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.utils.PreferenceTheme;
import karo.studio.migambet.utils.PreferenceVersion;
import karo.studio.migambet.utils.SessionManager;

/** Jobs 13 to 20: the sheets, themes, the update prompt and the session flag. */
public class SheetTest extends AppTestBase {

    /**
     * Kept beyond setup because recreating the activity for a theme change makes controller.get()
     * return the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        // Runs before the activity is built, so the version preferences read in the update tests
        // already hold "Version 2 is out".
        fetchCategoriesAndVersion();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // A visible news list means the first feed has been bound; the update-row test reads row 0
        // of this list.
        idleUntil(() -> main.findViewById(R.id.activity_main_news_recycler).getVisibility() == View.VISIBLE);
    }

    /** The sheet shown last, once it has slid in. */
    private static BaseSheet shownSheet() {
        // The fixed wait lets a show() posted on the main looper run before the latest dialog is
        // read.
        idle(300);
        BaseSheet sheet = (BaseSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // An ANCHORED panel marks the end of the slide-in; clicking earlier could hit a panel
        // still moving.
        idleUntil(() -> sheet.paneLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        return sheet;
    }

    /**
     * The 300 ms allow the closing slide to finish before isShowing is checked.
     */
    private static void assertClosed(Dialog sheet) {
        idle(300);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void categorySheetListsTopCategoriesAndOpensOne() {
        main.findViewById(R.id.activity_main_menu).performClick();
        BaseSheet sheet = shownSheet();
        assertTrue(sheet instanceof CategorySheet);
        RecyclerView list = sheet.findViewById(R.id.sheet_category_recycler);
        // Three top categories; row 1 is "Sport", and clicking it sends category id 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sport", text(row(list, 1), R.id.row_category_title));
        // Waits until the icon has loaded so that the click lands on a fully bound row.
        idleUntil(() -> ((ImageView) row(list, 1).findViewById(R.id.row_category_icon)).getDrawable() != null);
        row(list, 1).performClick();
        // 500 ms cover both the sheet's closing slide and the posted activity start.
        idle(500);
        assertFalse(sheet.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Category", intent.getStringExtra("Specify"));
        assertEquals(2, intent.getIntExtra("Category", 0));
    }

    @Test
    public void settingsRowsOpenSubSheetsWhoseBackReturnsToSettings() {
        // Parallel arrays: clicking rows[i] in settings must open a sheet of class sheets[i].
        int[] rows = {R.id.sheet_setting_theme, R.id.sheet_setting_categories, R.id.sheet_setting_hidden, R.id.sheet_setting_about_us};
        Class<?>[] sheets = {ThemeSheet.class, CategoryChooserSheet.class, HiddenSheet.class, AboutUsSheet.class};
        main.findViewById(R.id.activity_main_setting).performClick();
        for (int i = 0; i < rows.length; i++) {
            // Each pass starts from a freshly shown settings sheet, because leaving a sub-sheet
            // must bring settings back.
            BaseSheet settings = shownSheet();
            assertTrue(settings instanceof SettingSheet);
            assertEquals(View.VISIBLE, settings.close_btn.getVisibility());
            settings.findViewById(rows[i]).performClick();
            assertClosed(settings);
            BaseSheet sub = shownSheet();
            assertEquals(sheets[i], sub.getClass());
            // Sub-sheets hide the close button and are left through back instead.
            assertEquals(View.GONE, sub.close_btn.getVisibility());
            // Even passes (theme, hidden) use the on-screen back button, odd passes (categories,
            // about) the system back, so both paths are covered.
            if (i % 2 == 0)
                sub.back_btn.performClick();
            else
                sub.onBackPressed();
            // The about text is read after back is pressed; the sheet's views still exist until it
            // closes.
            if (sub instanceof AboutUsSheet)
                assertTrue(((TextView) sub.findViewById(R.id.sheet_about_text)).getText().toString().startsWith("Migambet gathers"));
            assertClosed(sub);
        }
    }

    @Test
    public void sheetClosesByCloseButtonOutsideTapAndDraggingDown() {
        // way 0 uses the close button, way 1 a tap on the container outside the panel, way 2 a
        // drag down to COLLAPSED.
        for (int way = 0; way < 3; way++) {
            new SettingSheet(main).show();
            BaseSheet sheet = shownSheet();
            if (way == 0)
                sheet.close_btn.performClick();
            else if (way == 1)
                sheet.container.performClick();
            else
                sheet.paneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // The longer wait covers the panel collapsing as well as the dismiss.
            idle(1500);
            assertFalse("way " + way, sheet.isShowing());
        }
    }

    @Test
    public void themeSheetChecksStoredThemeAndRecreatesInThePickedOne() {
        new ThemeSheet(main).show();
        BaseSheet sheet = shownSheet();
        // The stored theme is twilight at this point: its check holds a ColorDrawable while the
        // day check does not.
        assertTrue(((ImageView) sheet.findViewById(R.id.sheet_theme_twilight_check)).getDrawable() instanceof ColorDrawable);
        assertFalse(((ImageView) sheet.findViewById(R.id.sheet_theme_day_check)).getDrawable() instanceof ColorDrawable);
        sheet.findViewById(R.id.sheet_theme_day).performClick();
        idle(600);
        // Picking day is expected to leave the sheet open.
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.sheet_theme_night).performClick();
        try {
            idle(600);
        } catch (NullPointerException e) {
            // The host recreates the activity but cannot give its new window focus from inside a
            // main-looper task; the new activity is resumed by then.
        }
        // Picking night closes the sheet, saves the choice and recreates the host.
        assertFalse(sheet.isShowing());
        PreferenceTheme theme = new PreferenceTheme(main);
        assertTrue(theme.getThemeMidNight());
        // Exactly one theme flag is set after the switch.
        assertFalse(theme.getThemeDay() || theme.getThemeTwilight() || theme.getThemeAurora() || theme.getThemeSunRise());
        MainActivity recreated = controller.get();
        // A new instance proves the activity was recreated rather than restyled in place.
        assertTrue(recreated != main);
        assertEquals(main.getColor(R.color.statusColorMidNight), recreated.getWindow().getStatusBarColor());
        assertEquals(main.getColor(R.color.backgroundColorMidNight), ((ColorDrawable) recreated.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void followedCategoriesSheetTogglesWhatTheNextFeedAsksFor() {
        new CategoryChooserSheet(main).show();
        BaseSheet sheet = shownSheet();
        RecyclerView chips = sheet.findViewById(R.id.sheet_category_chooser_recycler);
        // Six chips; chip row 3 toggles the followed state of category id 2.
        assertEquals(6, chips.getAdapter().getItemCount());
        row(chips, 3).performClick();
        assertTrue(followed(2));
        // The feed fetched after following id 2 must hold three items, the second one the sport
        // story.
        ApiTest.Outcome feed = new ApiTest.Outcome();
        new ApiFeedNews(feed).getFeedNews();
        idleUntil(feed::done);
        assertEquals(3, feed.list.size());
        assertEquals("Late goal decides the derby", ((News) feed.list.get(1)).title);
        row(chips, 3).performClick();
        // A second click on the same chip unfollows it again.
        assertFalse(followed(2));
    }

    @Test
    public void hiddenSheetUnhidesAndClosesWhenEmpty() {
        new HiddenSheet(main).show();
        BaseSheet empty = shownSheet();
        // With no hidden sources stored, the hint text is shown in place of the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.sheet_hidden_text).getVisibility());
        // Dismissed so that the next sheet shown becomes the latest dialog.
        empty.dismiss();

        Hidden courier = ApiTest.hidden(101), post = ApiTest.hidden(102);
        courier.blocked = "Daily Courier";
        post.blocked = "Stadium Post";
        // Two hidden sources with blocked_id 101 and 102.
        ObjectBox.get().boxFor(Hidden.class).put(courier, post);
        new HiddenSheet(main).show();
        BaseSheet sheet = shownSheet();
        RecyclerView list = sheet.findViewById(R.id.sheet_hidden_recycler);
        assertEquals(View.GONE, sheet.findViewById(R.id.sheet_hidden_text).getVisibility());
        assertEquals("Stadium Post", text(row(list, 1), R.id.blocked_recy_item_textView));
        // Unhiding row 0 removes 101 and leaves 102, and the sheet stays open.
        row(list, 0).performClick();
        idle(700);
        assertTrue(sheet.isShowing());
        assertEquals(102, ObjectBox.get().boxFor(Hidden.class).getAll().get(0).blocked_id);
        // Unhiding the last entry empties the box and closes the sheet.
        row(list, 0).performClick();
        idle(700);
        assertFalse(sheet.isShowing());
        assertEquals(0, ObjectBox.get().boxFor(Hidden.class).count());
    }

    @Test
    public void forcedUpdateSheetOpensTheLinkOrTheStorePage() {
        PreferenceVersion version = new PreferenceVersion(main);
        assertEquals("Version 2 is out", version.getUpdateTitle());
        // Raising the minimum version to 2 and re-running the version callback makes the update
        // forced.
        version.setVersionMin(2);
        main.onVersionSuccess();
        BaseSheet sheet = shownSheet();
        assertTrue(sheet instanceof UpdateSheet);
        assertEquals("Faster feed and a new night theme.", ((TextView) sheet.findViewById(R.id.sheet_update_description)).getText().toString());
        // A forced update hides both exits, and back is expected to leave the sheet open.
        assertEquals(View.GONE, sheet.close_btn.getVisibility());
        assertEquals(View.GONE, sheet.back_btn.getVisibility());
        sheet.onBackPressed();
        idle(300);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.sheet_update_submit).performClick();
        // The submit button opens the stored update link.
        assertEquals("https://downloads.news.example/migambet-2.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // With an empty link, submit falls back to the store page built from the package id.
        version.setUpdateLink("");
        sheet.findViewById(R.id.sheet_update_submit).performClick();
        assertEquals("market://details?id=karo.studio.migambet", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateRowOpensTheUpdateSheet() {
        RecyclerView list = main.findViewById(R.id.activity_main_news_recycler);
        // Row 0 of the feed carries the new-version banner.
        row(list, 0).findViewById(R.id.activity_main_new_version).performClick();
        BaseSheet sheet = shownSheet();
        assertTrue(sheet instanceof UpdateSheet);
        assertEquals("Version 2 is out", ((TextView) sheet.findViewById(R.id.sheet_update_title)).getText().toString());
        // Opened from the banner, the sheet keeps its close button, unlike the forced case.
        assertEquals(View.VISIBLE, sheet.close_btn.getVisibility());
    }

    @Test
    public void sessionFlagIsStoredEncrypted() {
        // The activity is only created; it serves as a Context for SessionManager.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(new SessionManager(splash).isLoggedIn());
        new SessionManager(splash).setIsLoggedIn(true);
        assertTrue(new SessionManager(splash).isLoggedIn());
        // The "news" file holds one entry whose key is not "is_logged_in" and whose values do not
        // include "true", so neither the key nor the value is stored in plain text.
        java.util.Map<String, ?> stored = RuntimeEnvironment.getApplication().getSharedPreferences("news", Context.MODE_PRIVATE).getAll();
        assertEquals(1, stored.size());
        assertNull(stored.get("is_logged_in"));
        assertFalse(stored.containsValue("true"));
    }
}
