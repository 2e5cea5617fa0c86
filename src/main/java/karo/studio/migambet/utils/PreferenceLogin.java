/*
 * Stores one login flag in the private "LOGIN" preferences file. The getter returns false until
 * setBooleanLogin has run. Writes use apply, so the value is visible in memory at once and reaches
 * disk in the background.
 */
package karo.studio.migambet.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceLogin {

    private static final String PREF = "LOGIN";

    private static final String BOOLEAN_LOGIN = "BOOLEAN_LOGIN";

    private SharedPreferences instance = null;

    public PreferenceLogin(Context context) {
        if (instance == null)
            instance = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public boolean getBooleanLogin() {
        return instance.getBoolean(BOOLEAN_LOGIN, false);
    }

    public void setBooleanLogin(boolean v) {
        instance.edit().putBoolean(BOOLEAN_LOGIN, v).apply();
    }

}
