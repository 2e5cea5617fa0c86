/*
 * Fetches version information from the server's version endpoint, saves it into PreferenceVersion,
 * and then tells the UpdateDelegate that fresh values are stored. The saved fields are the current
 * version, the minimum version, and the title, description and link of the update. A caller reads
 * them back from PreferenceVersion after onVersionSuccess. A server refusal and a failed request
 * go to their own delegate methods and are logged.
 */
package karo.studio.migambet.APIs;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import karo.studio.migambet.App.AppConfig;
import karo.studio.migambet.Interfaces.UpdateDelegate;
import karo.studio.migambet.utils.PreferenceVersion;

import org.json.JSONObject;

public class ApiUpdate {

    private UpdateDelegate delegate;
    private PreferenceVersion pref;

    public ApiUpdate(UpdateDelegate delegate, Context context){
        this.delegate = delegate;
        // The preference wrapper is created once here and written later from the response
        // callback.
        pref = new PreferenceVersion(context);

        Log.d("Update:   ", "created");
    }

    public void getVersion(){
        AndroidNetworking.get(AppConfig.API_BASE_URL + "version")
                .setTag(ApiUpdate.class.getName())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optBoolean("status", false)) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null){
                                // The version values are read as strings and then parsed, so a
                                // missing key stores 0. A value that is not decimal integer text
                                // makes Integer.parseInt throw inside the callback.
                                pref.setVersionNumber(Integer.parseInt(data.optString("version", "0")));
                                pref.setVersionMin(Integer.parseInt(data.optString("min_version", "0")));
                                pref.setUpdateTitle(data.optString("update_title", ""));
                                pref.setUpdateDescription(data.optString("update_description", ""));
                                pref.setUpdateLink(data.optString("update_link", ""));

                                // Called only after all five values are saved, so the delegate can
                                // read them straight away.
                                if (ApiUpdate.this.delegate != null)
                                    ApiUpdate.this.delegate.onVersionSuccess();

                                Log.d("Update:   ", "success");
                            }

                        }
                        else{
                            // The error log line is written only when a delegate is set.
                            if(ApiUpdate.this.delegate != null) {
                                ApiUpdate.this.delegate.onVersionError(response.optString("message", ""));
                                Log.d("Update:   ", "error");
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (ApiUpdate.this.delegate != null) {
                            ApiUpdate.this.delegate.onVersionConnectionError();
                            Log.d("Update:   ", "error");
                        }
                    }
                });
    }

}
