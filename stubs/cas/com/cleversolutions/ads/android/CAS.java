// Stand-in for CAS's (Clever Ads Solutions) CAS entry point: it builds mediation managers and holds
// the ads settings and the targeting options (a static field and a static getter, as callers use both).
package com.cleversolutions.ads.android;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.TargetingOptions;

public class CAS {
    private static final AdsSettings settings = new AdsSettings();
    public static final TargetingOptions targetingOptions = new TargetingOptions();

    public static AdsSettings getSettings() {
        return settings;
    }

    public static TargetingOptions getTargetingOptions() {
        return targetingOptions;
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

        /**
         * Ignores the types given; in CAS they choose which ad types the manager serves.
         */
        public ManagerBuilder withAdTypes(AdType... adTypes) {
            return this;
        }

        public MediationManager initialize(Application application) {
            return new MediationManager(managerId, application);
        }
    }
}
