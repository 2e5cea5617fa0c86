package karo.studio.migambet.App;

import android.content.Context;

import io.objectbox.BoxStore;

import karo.studio.migambet.Models.Entities.MyObjectBox;

/**
 * Holds the one ObjectBox store of the app, built by AppController before any screen opens.
 */
public class ObjectBox {

    private static BoxStore boxStore;

    public static void initObjectBox(Context context) {
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
