/*
 * Bridge method that opens the settings screen for a result, using an injected application Context
 * to build the intent.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fs.boilerplate.App;
import com.fs.boilerplate.ui.activity.MainActivity;
import com.fs.boilerplate.ui.activity.SettingsActivity;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONObject;

public class Settings extends FsWebViewMethod {

    @Inject
    Context context;

    public Settings(){
        App.getAppComponent().inject(this);
    }

    /**
     * The params and callback are ignored. The cast requires the passed FsWebActivity to be an
     * Activity at runtime, and no thread switch is made before starting the activity.
     */
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // REQUEST_CODE_SETTINGS is what the activity's result handling will see for this screen.
        Intent intent = new Intent(context, SettingsActivity.class);
        ((Activity) activity).startActivityForResult(intent, MainActivity.REQUEST_CODE_SETTINGS);
    }
}
