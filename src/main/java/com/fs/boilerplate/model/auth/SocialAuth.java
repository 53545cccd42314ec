/*
 * Runs a social sign-in inside a dedicated helper activity and reports the outcome through a
 * Callback. start() registers the auth object in a static map under a fresh integer id and
 * launches SocialAuthActivity with that id. The activity looks the object up, attaches itself and
 * calls the subclass's doAuth, then forwards activity results to it. The subclass ends the flow
 * with one of the finish overloads, which unregister the object, close the activity and notify the
 * callback.
 */
package com.fs.boilerplate.model.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public abstract class SocialAuth {
    public static final String FIELD_ID = "id";
    public static final String FIELD_TOKEN = "token";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_AVATAR = "avatar";
    /**
     * Source of ids for start(). It is read and then incremented, so the first flow gets 0.
     */
    private static int sharedId = 0;
    /**
     * Entries are added in start() and removed when the flow finishes.
     */
    private static HashMap<Integer, SocialAuth> pendingAuth = new HashMap<>();

    private Context context;
    private Callback callback;
    private Activity activity;

    public SocialAuth(Context context) {
        this.context = context;
    }

    private static SocialAuth getAuthById(int id) {
        return pendingAuth.get(id);
    }

    /**
     * Must be set before the flow ends. finish() skips notification when it is null, so a missing
     * callback drops the result without any error.
     */
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        int id = sharedId++;
        pendingAuth.put(id, this);

        Intent i = new Intent(context, SocialAuthActivity.class);
        i.putExtra(SocialAuthActivity.EXTRA_AUTH_ID, id);
        context.startActivity(i);
    }

    abstract void doAuth(Activity activity);

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected final void finish(HashMap<String, String> responseData) {
        // Removes the map entry holding this object, matched by value because the instance does
        // not keep its id.
        pendingAuth.values().remove(this);
        if (activity != null) {
            activity.finish();
        }

        if (callback != null) {
            callback.onSuccess(responseData);
        }
    }

    protected final void finish(String errorMessage) {
        pendingAuth.values().remove(this);
        if (activity != null) {
            activity.finish();
        }

        if (callback != null) {
            callback.onFail(errorMessage);
        }
    }

    public static class SocialAuthActivity extends AppCompatActivity {
        public static final String EXTRA_AUTH_ID = "com.fs.boilerplate.EXTRA_AUTH_ID";

        SocialAuth currentAuth;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // A missing extra yields -1. Whenever no entry matches, for example after the flow has
            // already finished and removed its entry, the activity closes at once.
            currentAuth = getAuthById(getIntent().getIntExtra(EXTRA_AUTH_ID, -1));

            if (currentAuth != null) {
                // The activity is attached first so that finish() can close it even if doAuth
                // completes straight away.
                currentAuth.setActivity(this);
                currentAuth.doAuth(this);
            } else {
                finish();
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            currentAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface Callback {
        void onSuccess(HashMap<String, String> data);
        void onFail(String error);
    }
}
