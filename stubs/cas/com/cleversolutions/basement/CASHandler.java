// Stand-in for CAS's CASHandler: runs work on the main thread (posted to the main looper).
package com.cleversolutions.basement;

import android.os.Handler;
import android.os.Looper;

public class CASHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void main(Runnable action) {
        MAIN.post(action);
    }
}
