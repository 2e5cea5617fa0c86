/*
 * Requests the news items of one category from the server's category endpoint and returns the
 * parsed News list to a CategoryNewsDelegate. The category id given at construction is sent as the
 * id query parameter. The callback reports a server refusal through onError with the server's
 * message and a failed request through onConnectionError. Nothing is stored locally.
 */
package karo.studio.migambet.APIs;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.Interfaces.CategoryNewsDelegate;
import karo.studio.migambet.Models.Entities.News;
import karo.studio.migambet.utils.func;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCategoryNews {

    private CategoryNewsDelegate delegate;
    /**
     * Sent as the id query parameter and fixed for the life of this instance, so a different
     * category needs a new ApiCategoryNews.
     */
    private int category_id;

    public ApiCategoryNews(CategoryNewsDelegate delegate, int category_id){
        this.delegate = delegate;
        this.category_id = category_id;
    }

    public void getCategoryNews(){

        AndroidNetworking.get(AppConfig.API_BASE_URL + "category")
                .setTag(ApiCategoryNews.class.getName())
                .addQueryParameter("id", String.valueOf(category_id).trim())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A missing or non-boolean status counts as false and leads to onError
                        // with the message or an empty string.
                        if (response.optBoolean("status", false)) {
                            List<News> items = new ArrayList<>();

                            JSONArray jsonArray = response.optJSONArray("data");
                            // Without a data array no delegate method is called, so the caller
                            // gets no answer. An empty array still gives onSuccess with an empty
                            // list.
                            if (jsonArray != null){
                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject jsonObjectTo = jsonArray.optJSONObject(i);
                                    News news = func.NewsJsonToNews(jsonObjectTo);

                                    items.add(news);
                                }

                                if (ApiCategoryNews.this.delegate != null)
                                    ApiCategoryNews.this.delegate.onSuccess(items);
                            }

                        }
                        else{
                            if(ApiCategoryNews.this.delegate != null)
                                ApiCategoryNews.this.delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (ApiCategoryNews.this.delegate != null)
                            ApiCategoryNews.this.delegate.onConnectionError();
                    }
                });
    }

}
