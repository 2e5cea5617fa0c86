// Stand-in for Play Core in-app updates (a Google Play service, not rebuilt here): no update is ever available.
package com.google.android.play.core.install.model;

public class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
