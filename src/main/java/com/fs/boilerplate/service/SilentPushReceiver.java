/*
 * Receives broadcasts and takes no action on the context or intent it is given.
 */
package com.fs.boilerplate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
