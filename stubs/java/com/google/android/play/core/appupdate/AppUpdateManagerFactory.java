// Stand-in for Play Core in-app updates (a Google Play service, not rebuilt here): an app store
// that always reports no update available.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
