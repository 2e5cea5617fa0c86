/*
 * Static helpers that read screen size and system bar heights, convert server JSON objects into
 * ObjectBox entities, and check category membership. Each converter fills an entity from JSON
 * fields, using defaults for missing keys, and then writes it to the box for its class from the
 * shared ObjectBox store before returning it. A null JSON object instead yields a fresh entity
 * that is never stored.
 */
package karo.studio.migambet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import io.objectbox.Box;

import java.util.List;

import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.Models.Entities.Single;
import karo.studio.migambet.Models.Entities.Single_;
import karo.studio.migambet.Models.TOs.CategoryTO;

import org.json.JSONArray;
import org.json.JSONObject;

public class func {

    /**
     * Takes an Activity because getWindowManager belongs to Activity; the width comes in pixels
     * from the metrics of the default display.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, so only a positive id is
        // resolved to a pixel size.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // When the resource is absent this fixed value is returned as is, with no density scaling.
        return 50;
    }

    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the platform defines no status bar height resource.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Every non-null call inserts a new stored row, because the entity is freshly created and
     * nothing is looked up, so converting the same JSON twice stores two copies. Missing keys give
     * id 0 and empty strings.
     */
    public static CategoryChooser CategoryJsonToCategory(JSONObject object, int subCategory_id) {
        if (object == null) {
            return new CategoryChooser();
        }

        Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);

        CategoryChooser category = new CategoryChooser();

        category.category_id = object.optInt("id", 0);
        category.subCategory_id = subCategory_id;
        category.text = object.optString("name", "");
        category.imageUrl = object.optString("image", "");
        category.startColorHex = object.optString("color_one", "");
        category.endColorHex = object.optString("color_two", "");
        // The followed flag always starts false here, whatever the JSON holds.
        category.followed = false;

        categoryBox.put(category);

        return category;
    }

    public static News NewsJsonToNews(JSONObject object) {
        if (object == null) {
            return new News();
        }

        Box<News> newsBox = ObjectBox.get().boxFor(News.class);

        News news = new News();

        // An empty or missing image key means isImage is false.
        if (!object.optString("image", "").equals("")) {
            news.isImage = true;
        } else {
            news.isImage = false;
        }
        // Only "feed" items fill news_id from feed_id, along with source, description and
        // bookmark; other types put the body from "text" into news and leave news_id, source and
        // description at their defaults. For example, {"type":"feed","feed_id":5,"image":""} gives
        // news_id 5 and isImage false.
        if (object.optString("type", "").equals("feed")) {
            news.news_id = object.optInt("feed_id", 0);
            news.image = object.optString("image", "");
            news.title = object.optString("title", "");
            news.description = object.optString("description", "");
            news.source = object.optString("source", "");
            news.news_type = object.optString("type", "");
            news.share_url = object.optString("link", "");
            news.bookmark = false;
        } else {
            news.title = object.optString("title", "");
            news.news = object.optString("text", "");
            news.image = object.optString("image", "");
            news.share_url = object.optString("link", "");
            news.news_type = object.optString("type", "");
        }

        newsBox.put(news);

        return news;
    }

    public static Single SingleJsonToSingle(JSONObject object, String news_url, String news) {
        if (object == null) {
            return new Single();
        }

        // Collects the top id and then each sub-category id, each followed by a comma. For
        // example, id 3 with subs 7 and 9 gives "3,7,9,", with a trailing comma.
        StringBuilder category_ids = new StringBuilder();

        category_ids.append(object.optInt("id", 0)).append(",");

        JSONArray array = object.optJSONArray("sub_categories");

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                category_ids.append(array.optJSONObject(i).optInt("id", 0)).append(",");
            }
        }

        Box<Single> single_box = ObjectBox.get().boxFor(Single.class);

        // A match needs both news_url and news to be equal, and findFirst returns the first such
        // row or null.
        Single single_db = single_box.query().equal(Single_.news_url, news_url)
                .equal(Single_.news, news).build().findFirst();

        Single single;

        // An already stored entry with the same url and news means no update is needed; that
        // entry is updated in place rather than stored a second time
        if (single_db != null) {
            single = single_db;
            single.news_update = false;
        } else {
            single = new Single();
            single.news_update = true;
        }

        single.news = news;
        single.news_url = news_url;
        single.category_ids = category_ids.toString();

        // Stored whether or not a match was found: a match keeps its id, news_update differs.
        single_box.put(single);
        return single;
    }

    // True when no chooser has the category as subcategory, otherwise whether the category is followed
    public static boolean isInArray(List<CategoryChooser> categoryChoosers, CategoryChooser category, List<CategoryTO> followed) {
        boolean hasSubcategories = false;

        // The scan does not stop at a match; it only records whether any chooser names this
        // category as its subcategory.
        for (int i = 0; i < categoryChoosers.size(); i++) {
            if (categoryChoosers.get(i).subCategory_id == category.category_id) {
                hasSubcategories = true;
            }
        }

        if (!hasSubcategories) {
            return true;
        }

        // Only reached when some chooser does. For example, with a chooser whose subCategory_id is
        // 4 and a category_id of 4, the result is true only if a followed entry has subcategory_id
        // 4.
        boolean found = false;

        for (int i = 0; i < followed.size(); i++) {
            if (followed.get(i).getSubcategory_id() == category.category_id) {
                found = true;
                break;
            }
        }

        return found;
    }
}
