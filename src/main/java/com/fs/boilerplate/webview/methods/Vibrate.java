/*
 * Bridge method that vibrates the device once, for a duration in milliseconds taken from params or
 * 200 by default.
 */
package com.fs.boilerplate.webview.methods;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class Vibrate extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // Default duration used when "duration" is absent or cannot be read as an int.
        int duration = 200;

        if (params.has("duration")) {
            try {
                // A non-numeric value such as "long" throws; the catch keeps the 200 default, and
                // the vibration still happens.
                duration = params.getInt("duration");
            } catch (Throwable ignored) {
            }
        }

        Vibrator vibrator = (Vibrator) ((Activity) activity).getSystemService(Context.VIBRATOR_SERVICE);

        // Devices without a vibrator do nothing and no error is reported.
        if (vibrator.hasVibrator()) {
            // VibrationEffect exists only from API 26, so older devices use the deprecated
            // vibrate(long) with the same duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }
}
