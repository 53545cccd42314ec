// Stand-in for CAS's (Clever Ads Solutions) CAS entry point, the manager part only: it builds
// mediation managers and holds the ads settings.
package com.cleversolutions.ads.android;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.MediationManager;

public class CAS {
    private static final AdsSettings settings = new AdsSettings();

    public static AdsSettings getSettings() {
        return settings;
    }

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public static void validateIntegration(Activity activity) {
        Log.d("CAS", "validateIntegration " + activity.getClass().getName());
    }

    public static class ManagerBuilder {
        private String managerId;

        public ManagerBuilder withManagerId(String managerId) {
            this.managerId = managerId;
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... adTypes) {
            return this;
        }

        public MediationManager initialize(Application application) {
            return new MediationManager(managerId);
        }
    }
}
