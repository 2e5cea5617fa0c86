/*
 * Loads the news feed from the server's feeds endpoint, filtered by locally stored state. Hidden
 * feed ids from the Hidden box and followed category ids from the CategoryChooser box are joined
 * into comma-separated strings and sent as query parameters. The optional feed id passed to the
 * second constructor is sent as the feeds parameter. When a successful response carries data, the
 * local News box is cleared and the parsed items go to the FeedNewsDelegate. A server refusal and
 * a failed request each go to their own delegate method.
 */
package karo.studio.migambet.APIs;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.App.ObjectBox;
import karo.studio.migambet.Interfaces.FeedNewsDelegate;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.Models.Entities.CategoryChooser_;
import karo.studio.migambet.Models.Entities.Hidden;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.utils.func;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiFeedNews {

    private FeedNewsDelegate delegate;
    /**
     * Both are null until getFeedNews finds at least one hidden feed or followed category.
     */
    private String blocked_ids;
    private String category_ids;
    Box<Hidden> hiddenBox = ObjectBox.get().boxFor(Hidden.class);
    Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);

    /**
     * Null when the instance is built with the one-argument constructor.
     */
    private String source_news_id;

    public ApiFeedNews(FeedNewsDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * The feed id is turned into its decimal text, so 42 becomes "42", and is sent as the feeds
     * query parameter.
     */
    public ApiFeedNews(FeedNewsDelegate delegate, long feed_id) {
        this.delegate = delegate;
        this.source_news_id = String.valueOf(feed_id);
    }

    public void getFeedNews(){
        // comma separated ids of hidden feeds
        List<Hidden> hiddenFeeds = hiddenBox.getAll();
        if (hiddenFeeds.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hiddenFeeds.size(); i++) {
                builder.append(hiddenFeeds.get(i).blocked_id);
                builder.append(",");
            }
            // Removes the trailing separator, so hidden ids 3 and 5 build "3,5," and end as "3,5".
            // The size check above guarantees a comma exists, since lastIndexOf would return -1 on
            // an empty builder.
            builder.deleteCharAt(builder.lastIndexOf(","));
            blocked_ids = builder.toString();
        }

        // comma separated ids of followed categories
        List<CategoryChooser> followedCategories = categoryBox.query().equal(CategoryChooser_.followed, true).build().find();
        if(followedCategories.size() != 0) {
            StringBuilder builderCategory = new StringBuilder();
            for (int j = 0; j < followedCategories.size(); j++) {
                builderCategory.append(followedCategories.get(j).category_id);
                builderCategory.append(",");
            }
            // Strips the trailing comma the same way as for the blocked ids: categories 2 and 4
            // end as "2,4".
            builderCategory.deleteCharAt(builderCategory.lastIndexOf(","));

            category_ids = builderCategory.toString();
        }

        AndroidNetworking.get(AppConfig.API_BASE_URL + "feeds")
                .setTag(ApiFeedNews.class.getName())
                .addQueryParameter("feeds", source_news_id)
                .addQueryParameter("blocked_feeds", blocked_ids)
                .addQueryParameter("categories", category_ids)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.optBoolean("status", false)) {

                            List<News> news = new ArrayList<>();
                            JSONArray data = response.optJSONArray("data");
                            if (data != null){
                                Box<News> newsBox = ObjectBox.get().boxFor(News.class);
                                // Cleared only when the response carries a data array, and before
                                // any item is parsed.
                                newsBox.removeAll();

                                for (int i = 0; i < data.length(); i++){
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    News newsItem = func.NewsJsonToNews(jsonObject);

                                    news.add(newsItem);
                                }

                                if (ApiFeedNews.this.delegate != null)
                                    ApiFeedNews.this.delegate.onSuccessFeedNews(news);
                            }
                        }
                        else{
                            // A missing status counts as false and lands here with the server
                            // message or an empty string.
                            if(ApiFeedNews.this.delegate != null)
                                ApiFeedNews.this.delegate.onErrorFeedNews(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (ApiFeedNews.this.delegate != null)
                            ApiFeedNews.this.delegate.onConnectionErrorFeedNews();
                    }
                });
    }
}
