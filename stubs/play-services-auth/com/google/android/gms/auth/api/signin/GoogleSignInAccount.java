// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in user's fields (null when not
// asked for or not known).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;
    private final String givenName;
    private final Uri photoUrl;

    /** Test hook: an account, to hand to GoogleSignIn.setSignedInAccount. */
    public GoogleSignInAccount(String id, String idToken, String email, String givenName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.givenName = givenName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
