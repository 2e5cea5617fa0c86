// Stand-in for Play Core in-app updates (a Google Play service, not rebuilt here): an app store
// that always reports no update available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
