/*
 * Keeps the logged-in flag in the single shared encrypted preference store named "news".
 * isLoggedIn returns false until setIsLoggedIn runs.
 */
package karo.studio.migambet.utils;

import karo.studio.migambet.Activities.SplashActivity;

public class SessionManager {

    private static final String PREF_NAME = "news";

    private static final String IS_LOGGED_IN = "is_logged_in";

    private SecurePreferences pref;

    public SessionManager(SplashActivity context) {
        pref = SecurePreferences.getInstance(context, PREF_NAME);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGGED_IN, false);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        pref.putBoolean(IS_LOGGED_IN, isLoggedIn);
        // putBoolean has already committed synchronously, so this extra commit writes nothing
        // more.
        pref.commit();
    }
}
