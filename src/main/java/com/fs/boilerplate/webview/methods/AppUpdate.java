/*
 * Starts an immediate Play in-app update when the web page asks for one. execute asks the Play
 * update manager for update info asynchronously. On success it calls update when an immediate
 * update is available and allowed, or when an earlier update has already finished downloading;
 * otherwise nothing happens. The callback is never called, so the page gets no reply.
 */
package com.fs.boilerplate.webview.methods;

import android.content.IntentSender;

import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.json.JSONObject;

public class AppUpdate extends FsWebViewMethod {

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // The cast makes this method work only when the calling activity is a MainActivity; any
        // other FsWebActivity throws ClassCastException here.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create((MainActivity) activity);

        // Checks that the platform will allow the specified type of update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if(
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                update(appUpdateManager, appUpdateInfo, activity);
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                update(appUpdateManager, appUpdateInfo, activity);
            }
        });
    }

    /**
     * REQUEST_CODE_APP_UPDATE is what the activity will see in onActivityResult for this flow.
     */
    private void update(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, FsWebActivity activity) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                (MainActivity) activity,
                MainActivity.REQUEST_CODE_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
}
