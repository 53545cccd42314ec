// Stand-in for Google Sign-In (needs Google Play services). Nobody is signed in: a sign-in result
// fails with ApiException 12501 (canceled) unless a test's own call to setSignedInAccount came first;
// then the result is that account, with only the fields the sign-in asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static GoogleSignInAccount account;
    /** Options of the last sign-in intent made. */
    static GoogleSignInOptions requested = GoogleSignInOptions.DEFAULT_SIGN_IN;

    private GoogleSignIn() {
    }

    /** Test hook: the account the next sign-ins return; null means nobody signs in. */
    public static void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            return new Task<>(null, new ApiException("12501: "));
        }
        GoogleSignInOptions o = requested;
        return new Task<>(new GoogleSignInAccount(account.getId(),
                o.serverClientId != null ? account.getIdToken() : null,
                o.email ? account.getEmail() : null,
                o.profile ? account.getGivenName() : null,
                o.profile ? account.getPhotoUrl() : null), null);
    }
}
