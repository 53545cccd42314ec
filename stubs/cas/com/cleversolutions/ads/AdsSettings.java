// Stand-in for CAS's AdsSettings: the user consent chosen by the app (0 unknown, 1 given, 2 denied);
// debug mode, CCPA status and child audience tagging stay unset (false, 0, 0).
package com.cleversolutions.ads;

public class AdsSettings {
    private int userConsent;

    public int getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(int userConsent) {
        this.userConsent = userConsent;
    }

    public boolean getDebugMode() {
        return false;
    }

    public int getCcpaStatus() {
        return 0;
    }

    public int getTaggedAudience() {
        return 0;
    }
}
