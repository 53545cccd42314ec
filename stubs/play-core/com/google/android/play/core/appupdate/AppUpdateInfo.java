// Stand-in for Play Core's AppUpdateInfo: whether an update is there, its install status and the
// update types it allows.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;

public class AppUpdateInfo {

    private final int availability;
    private final int installStatus;
    private final boolean immediateAllowed;

    AppUpdateInfo(int availability, int installStatus, boolean immediateAllowed) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int type) {
        // FLEXIBLE is always allowed here, unlike Play Core.
        return type == AppUpdateType.FLEXIBLE || immediateAllowed;
    }
}
