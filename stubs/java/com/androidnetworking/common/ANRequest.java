// Stand-in for the Fast Android Networking request (not served by Maven Central): a GET whose JSON
// answer, or failure, reaches the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private final OkHttpClient client;
    private final Request request;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    // A non-2xx answer becomes an error whose message holds the code and body; the
                    // library's ANError instead carries them as separate error code and error body
                    // fields, which this stub's ANError lacks.
                    if (!response.isSuccessful())
                        deliver(listener, null, new ANError("HTTP " + response.code() + ": " + body));
                    else
                        deliver(listener, new JSONObject(body), null);
                } catch (Exception e) {
                    deliver(listener, null, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final JSONObjectRequestListener listener, final JSONObject answer, final ANError error) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null)
                    listener.onError(error);
                else
                    listener.onResponse(answer);
            }
        });
    }

    public static class GetRequestBuilder {
        private final OkHttpClient client;
        private final HttpUrl.Builder url;
        private Object tag;

        public GetRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A null value leaves the parameter out.
         */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            if (value != null)
                url.addQueryParameter(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, new Request.Builder().url(url.build()).tag(tag).get().build());
        }
    }
}
