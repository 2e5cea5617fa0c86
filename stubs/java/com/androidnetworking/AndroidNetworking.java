// Stand-in for the Fast Android Networking library (not served by Maven Central): the members the
// app calls, doing real HTTP GETs through OkHttp and answering on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(client, url);
    }
}
