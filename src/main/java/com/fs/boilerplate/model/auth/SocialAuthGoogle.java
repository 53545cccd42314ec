/*
 * Google sign-in for the SocialAuth flow. doAuth opens the Google sign-in screen from the helper
 * activity. onActivityResult turns the returned account into the shared field map or into an error
 * message, and ends the flow through finish() either way.
 */
package com.fs.boilerplate.model.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class SocialAuthGoogle extends SocialAuth {

    private String serverClientId;

    public SocialAuthGoogle(Context context, String serverClientId) {
        super(context);

        this.serverClientId = serverClientId;
    }

    @Override
    void doAuth(Activity activity) {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile();

        // The ID token, stored under FIELD_TOKEN, is requested only when a server client id was
        // given; otherwise the account carries no token and that key is left out.
        if (serverClientId != null) {
            gso.requestIdToken(serverClientId);
        }

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso.build());

        Intent signInIntent = googleSignInClient.getSignInIntent();

        // The result comes back through SocialAuthActivity.onActivityResult, which forwards it
        // here.
        activity.startActivityForResult(signInIntent, 666);
    }

    /**
     * Request and result codes are not checked; only the intent data is parsed.
     */
    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // Throws ApiException when sign-in failed or was cancelled; that path logs the
            // localized message and reports it as the failure.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            if (account == null) {
                finish("Account is null");
                return;
            }

            // Each field is added only when present, so callers must expect missing keys. For
            // example, an account with an id and email but no token yields a map with just id and
            // email.
            HashMap<String, String> responseData = new HashMap<>();

            if (account.getId() != null) {
                responseData.put(FIELD_ID, account.getId());
            }

            if (account.getIdToken() != null) {
                responseData.put(FIELD_TOKEN, account.getIdToken());
            }

            if (account.getEmail() != null) {
                responseData.put(FIELD_EMAIL, account.getEmail());
            }

            if (account.getGivenName() != null) {
                responseData.put(FIELD_NAME, account.getGivenName());
            }

            if (account.getPhotoUrl() != null) {
                responseData.put(FIELD_AVATAR, account.getPhotoUrl().toString());
            }

            finish(responseData);
        } catch (ApiException e) {
            Log.e("SocialAuthGoogle", e.getLocalizedMessage());
            finish(e.getLocalizedMessage());
        }
    }
}
