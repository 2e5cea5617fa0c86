// Stand-in for Play Core in-app updates (a Google Play service, not rebuilt here): no update is ever available.
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
