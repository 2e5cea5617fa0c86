/*
 * Keeps the chosen theme as five boolean flags in the private "Theme" preferences file. Each
 * setter writes its own flag with the given value and sets the other four to false, so after any
 * setter at most one flag is true, and passing false leaves all five false. Getters read one flag
 * each and default to false when it was never written, so before the first setter call every
 * getter reports false.
 */
package karo.studio.migambet.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceTheme {

    private static final String PREF = "Theme";

    private static final String THEME_DAY = "THEME_DAY";
    private static final String THEME_TWILIGHT = "THEME_TWILIGHT";
    private static final String THEME_MID_NIGHT = "THEME_MID_NIGHT";
    private static final String THEME_AURORA = "THEME_AURORA";
    private static final String THEME_SUNRISE = "THEME_SUNRISE";

    private SharedPreferences instance = null;

    public PreferenceTheme(Context context) {
        if (instance == null)
            instance = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public boolean getThemeDay() {
        return instance.getBoolean(THEME_DAY, false);
    }

    /**
     * The five flags are written with five separate apply calls, not one editor. Within this
     * process each apply updates memory immediately, so a getter called right afterwards sees the
     * new state. Example: after setThemeDay(true), calling setThemeAurora(true) leaves day false,
     * twilight false, midnight false, aurora true and sunrise false.
     */
    public void setThemeDay(boolean v) {
        instance.edit().putBoolean(THEME_DAY, v).apply();
        instance.edit().putBoolean(THEME_TWILIGHT, false).apply();
        instance.edit().putBoolean(THEME_MID_NIGHT, false).apply();
        instance.edit().putBoolean(THEME_AURORA, false).apply();
        instance.edit().putBoolean(THEME_SUNRISE, false).apply();
    }

    public boolean getThemeTwilight() {
        return instance.getBoolean(THEME_TWILIGHT, false);
    }

    public void setThemeTwilight(boolean v) {
        instance.edit().putBoolean(THEME_DAY, false).apply();
        instance.edit().putBoolean(THEME_TWILIGHT, v).apply();
        instance.edit().putBoolean(THEME_MID_NIGHT, false).apply();
        instance.edit().putBoolean(THEME_AURORA, false).apply();
        instance.edit().putBoolean(THEME_SUNRISE, false).apply();
    }

    public boolean getThemeMidNight() {
        return instance.getBoolean(THEME_MID_NIGHT, false);
    }

    /**
     * The same pattern as the other setters. The order of the five writes does not matter, because
     * each writes a fixed value to a different key.
     */
    public void setThemeMidNight(boolean v) {
        instance.edit().putBoolean(THEME_DAY, false).apply();
        instance.edit().putBoolean(THEME_TWILIGHT, false).apply();
        instance.edit().putBoolean(THEME_MID_NIGHT, v).apply();
        instance.edit().putBoolean(THEME_AURORA, false).apply();
        instance.edit().putBoolean(THEME_SUNRISE, false).apply();
    }

    public boolean getThemeAurora() {
        return instance.getBoolean(THEME_AURORA, false);
    }

    public void setThemeAurora(boolean v) {
        instance.edit().putBoolean(THEME_DAY, false).apply();
        instance.edit().putBoolean(THEME_TWILIGHT, false).apply();
        instance.edit().putBoolean(THEME_MID_NIGHT, false).apply();
        instance.edit().putBoolean(THEME_AURORA, v).apply();
        instance.edit().putBoolean(THEME_SUNRISE, false).apply();
    }

    /**
     * Reads only the sunrise flag. Code that picks a theme has to check the getters in turn and
     * handle the case where all of them are false.
     */
    public boolean getThemeSunRise() {
        return instance.getBoolean(THEME_SUNRISE, false);
    }

    public void setThemeSunRise(boolean v) {
        instance.edit().putBoolean(THEME_DAY, false).apply();
        instance.edit().putBoolean(THEME_TWILIGHT, false).apply();
        instance.edit().putBoolean(THEME_MID_NIGHT, false).apply();
        instance.edit().putBoolean(THEME_AURORA, false).apply();
        instance.edit().putBoolean(THEME_SUNRISE, v).apply();
    }
}
