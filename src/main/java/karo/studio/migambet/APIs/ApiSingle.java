/*
 * Fetches the details of one feed entry from the server's feed endpoint, sending the feed id and
 * URL given at construction, and builds a Single model for the SingleDelegate. A successful
 * response must carry a data object that holds a category object and a non-empty inner data array.
 * The first element of that array is passed along as a link string together with the URL.
 */
package karo.studio.migambet.APIs;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.Interfaces.SingleDelegate;
import karo.studio.migambet.Models.Entities.Single;
import karo.studio.migambet.utils.func;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSingle {

    private SingleDelegate delegate;
    private long feed_id;
    private String url;

    public ApiSingle(SingleDelegate delegate, long feed_id, String url){
        this.delegate = delegate;
        this.feed_id = feed_id;
        this.url = url;
    }

    public void getSingle(){
        AndroidNetworking.get(AppConfig.API_BASE_URL + "feed")
                .addQueryParameter("feed_id" , String.valueOf(feed_id).trim())
                .addQueryParameter("url" , url)
                .setTag(ApiSingle.class.getName())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optBoolean("status", false)) {
                            JSONObject data = response.optJSONObject("data");

                            if (data != null) {
                                // The payload nests a second array, also named data, inside the
                                // outer data object.
                                JSONArray multi = data.optJSONArray("data");
                                if (multi != null) {
                                    // An empty inner array produces no callback at all.
                                    if (multi.length() > 0) {

                                        // Only the first element is read, with an empty string as
                                        // the fallback.
                                        String pre_link = multi.optString(0, "");
                                        Single model = func.SingleJsonToSingle(data.optJSONObject("category"), url, pre_link);
                                        delegate.onSuccess(model);
                                    }
                                }
                                else{
                                    // Reached when the inner array is missing; the message is
                                    // taken from the outer response.
                                    delegate.onError(response.optString("message", ""));
                                }
                            }
                        }else{
                            if(ApiSingle.this.delegate != null)
                                ApiSingle.this.delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if(ApiSingle.this.delegate != null)
                            ApiSingle.this.delegate.onConnectionError();
                    }
                });
    }

}
