package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

/**
 * Opens the app's page in the store app, or the store's web page when no store app is there.
 */
public class ShowAppInStore extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // The activity passed in must be an Activity, or this cast throws ClassCastException.
        Activity context = (Activity) activity;
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}
