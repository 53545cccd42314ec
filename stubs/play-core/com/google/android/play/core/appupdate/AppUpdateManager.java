// Stand-in for Play Core's AppUpdateManager (needs the Play Store). No update is available unless a
// test's own call to setUpdateAvailable came first; with one, the update flow opens the app's store
// page with startActivityForResult and the given request code.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    private static AppUpdateInfo update = noUpdate();

    AppUpdateManager() {
    }

    private static AppUpdateInfo noUpdate() {
        return new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN, false);
    }

    /** Test hook: an update is available (FLEXIBLE, and IMMEDIATE if immediateAllowed), downloaded or not. */
    public static void setUpdateAvailable(boolean immediateAllowed, boolean downloaded) {
        update = new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE,
                downloaded ? InstallStatus.DOWNLOADED : InstallStatus.UNKNOWN, immediateAllowed);
    }

    /** Test hook: no update is available. */
    public static void clearUpdate() {
        update = noUpdate();
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(update);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            return false;
        }
        // Opens the store page whatever the update type; Play Core runs its own update flow
        // instead.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
