/*
 * Persists two version integers and the update title, description and link in the private
 * "VERSION" preferences file, with one key per value. Unset numbers read as 0 and unset strings as
 * the empty string, so callers see 0 and "" before the first store. Each setter uses apply:
 * getters in this process see the new value at once, while the disk write happens in the
 * background.
 */
package karo.studio.migambet.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceVersion {

    private static final String PREF = "VERSION";

    private static final String VERSION_NUMBER = "VERSION_NUMBER";
    private static final String VERSION_MIN = "VERSION_MIN";
    private static final String UPDATE_TITLE = "UPDATE_TITLE";
    private static final String UPDATE_DESC = "UPDATE_DESC";
    private static final String UPDATE_LINK = "UPDATE_LINK";

    private SharedPreferences instance = null;

    public PreferenceVersion(Context context) {
        if (instance == null)
            instance = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until setVersionNumber has stored a value. A caller comparing this against a real
     * version number will see it as lower before anything is saved.
     */
    public int getVersionNumber() {
        return instance.getInt(VERSION_NUMBER, 0);
    }

    public void setVersionNumber(int v) {
        instance.edit().putInt(VERSION_NUMBER, v).apply();
    }

    /**
     * No ordering between this value and the version number is enforced here; the two are stored
     * and read independently.
     */
    public int getVersionMin() {
        return instance.getInt(VERSION_MIN, 0);
    }

    public void setVersionMin(int v) {
        instance.edit().putInt(VERSION_MIN, v).apply();
    }

    public String getUpdateTitle() {
        return instance.getString(UPDATE_TITLE, "");
    }

    public void setUpdateTitle(String v) {
        instance.edit().putString(UPDATE_TITLE, v).apply();
    }

    public String getUpdateDescription() {
        return instance.getString(UPDATE_DESC, "");
    }

    public void setUpdateDescription(String v) {
        instance.edit().putString(UPDATE_DESC, v).apply();
    }

    public String getUpdateLink() {
        return instance.getString(UPDATE_LINK, "");
    }

    public void setUpdateLink(String v) {
        instance.edit().putString(UPDATE_LINK, v).apply();
    }

}
