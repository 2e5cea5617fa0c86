/*
 * Fetches the category list from the server's categories endpoint and hands a flat list of
 * top-level categories and their sub-categories to a CategoryDelegate. getCategories starts an
 * asynchronous GET, and the listener parses the JSON when the response arrives. It then reports
 * through onSuccess, through onError when the server answers with status false, or through
 * onConnectionError when the request fails. The local CategoryChooser box is emptied on every
 * response whose status is true, before the data is read.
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
import karo.studio.migambet.Interfaces.CategoryDelegate;
import karo.studio.migambet.Models.Entities.CategoryChooser;
import karo.studio.migambet.utils.func;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCategory {

    /**
     * May be null; every callback checks it first, so with no delegate the results are dropped.
     */
    private CategoryDelegate delegate;

    public ApiCategory(CategoryDelegate delegate){
        this.delegate = delegate;
    }

    public void getCategories(){
        AndroidNetworking.get(AppConfig.API_BASE_URL + "categories")
                .setTag(ApiCategory.class.getName())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing or non-boolean status key counts as false and routes to the
                        // error branch, which passes the server's message or an empty string.
                        if (response.optBoolean("status", false)) {

                            List<CategoryChooser> categories = new ArrayList<>();

                            Box<CategoryChooser> categoryBox = ObjectBox.get().boxFor(CategoryChooser.class);
                            // This runs before the data array is checked, so a successful response
                            // without data still leaves the box empty and calls no delegate
                            // method.
                            categoryBox.removeAll();

                            JSONArray jsonArray = response.optJSONArray("data");
                            if (jsonArray != null){
                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject jsonObjectTo = jsonArray.optJSONObject(i);
                                    // Top-level entries get 0 as the parent argument, while
                                    // sub-categories below get their parent's id.
                                    CategoryChooser categoryChooser = func.CategoryJsonToCategory(jsonObjectTo, 0);
                                    categories.add(categoryChooser);

                                    // Each parent's children follow it directly in the list, so
                                    // parent 7 with children 8 and 9 yields the order 7, 8, 9.
                                    JSONArray jsonArrayChild = jsonObjectTo.optJSONArray("sub_categories");
                                    if(jsonArrayChild != null) {
                                        for (int j = 0; j < jsonArrayChild.length(); j++) {
                                            JSONObject jsonObjectChild = jsonArrayChild.optJSONObject(j);
                                            // A parent without an id key passes 0, the same value
                                            // used for top-level entries.
                                            CategoryChooser category = func.CategoryJsonToCategory(jsonObjectChild, jsonObjectTo.optInt("id", 0));
                                            categories.add(category);
                                        }
                                    }
                                }

                                // Reached only when the data array exists; an empty array still
                                // yields onSuccess with an empty list.
                                if (ApiCategory.this.delegate != null)
                                    ApiCategory.this.delegate.onSuccess(categories);
                            }

                        }
                        else{
                            if(ApiCategory.this.delegate != null)
                                ApiCategory.this.delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (ApiCategory.this.delegate != null)
                            ApiCategory.this.delegate.onConnectionError();
                    }
                });
    }

}
