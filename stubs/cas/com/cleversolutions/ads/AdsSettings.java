// Stand-in for CAS's AdsSettings: the user consent chosen by the app (0 unknown, 1 given, 2 denied).
package com.cleversolutions.ads;

public class AdsSettings {
    private int userConsent;

    public int getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(int userConsent) {
        this.userConsent = userConsent;
    }
}
