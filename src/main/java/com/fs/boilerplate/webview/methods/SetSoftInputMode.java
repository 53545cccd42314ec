/*
 * Bridge method that sets how the activity window reacts when the soft keyboard appears, based on
 * two boolean flags in the params. The change is posted to the main thread.
 */
package com.fs.boilerplate.webview.methods;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import org.json.JSONObject;

public class SetSoftInputMode extends FsWebViewMethod {
    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {

        // The window is changed inside a post to the main looper, so the call may come from any
        // thread and the mode is applied later, not before execute returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The unspecified mode is used when neither flag is true or parsing fails, so the window
            // gets no adjust flag.
            int mode = SOFT_INPUT_ADJUST_UNSPECIFIED;

            try {
                // adjust_resize is checked first, so it wins when both flags are true;
                // {"adjust_pan":true} alone gives the pan mode.
                if (params.has("adjust_resize") && params.getBoolean("adjust_resize")) {
                    mode = SOFT_INPUT_ADJUST_RESIZE;
                } else if (params.has("adjust_pan") && params.getBoolean("adjust_pan")) {
                    mode = SOFT_INPUT_ADJUST_PAN;
                }
            } catch (Throwable e) {

            }

            ((Activity) activity).getWindow().setSoftInputMode(mode);
        });
    }
}
