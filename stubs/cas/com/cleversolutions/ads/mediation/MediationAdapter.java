// Stand-in for CAS's MediationAdapter: one ad network's adapter, which CAS creates by class name,
// prepares with the network's settings, initializes once (initMain until onInitialized) and asks
// for agents or bids.
package com.cleversolutions.ads.mediation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.bidding.BiddingUnit;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationAdapter {
    private final String net;
    private final List<Runnable> waiting = new ArrayList<>();
    ContextService contextService;
    Boolean initialized;
    String initError = "";
    private String appID = "";

    public MediationAdapter(String net) {
        this.net = net;
    }

    public abstract String getRequiredVersion();

    public abstract String getVersionAndVerify();

    public abstract void initMain();

    public String getAdapterVersion() {
        return getRequiredVersion();
    }

    public String getVerifyError() {
        return "";
    }

    public void prepareSettings(MediationInfo info) {
    }

    public void onInitSecondProcess(Context context) {
    }

    public void onDebugModeChanged(boolean enabled) {
    }

    public MediationBannerAgent initBanner(MediationInfo info, AdSize size) {
        throw new UnsupportedOperationException(net + " has no banner");
    }

    public MediationAgent initInterstitial(MediationInfo info) {
        throw new UnsupportedOperationException(net + " has no interstitial");
    }

    public MediationAgent initRewarded(MediationInfo info) {
        throw new UnsupportedOperationException(net + " has no rewarded ad");
    }

    public BiddingUnit initBidding(int adType, MediationInfo info, AdSize adSize) {
        return null;
    }

    public AdsSettings getSettings() {
        return CAS.getSettings();
    }

    public ContextService getContextService() {
        return contextService;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /** The application's manifest meta-data of that name, or null. */
    public String getMetaData(String key) {
        try {
            Context context = contextService.getApplication();
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The value of a static field of the network's SDK, or "" where there is none. */
    public String getConstValue(String className, String fieldName) {
        try {
            return String.valueOf(Class.forName(className).getField(fieldName).get(null));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public void onInitialized(boolean success, String error) {
        initialized = success;
        initError = error;
        List<Runnable> done = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable action : done) action.run();
    }

    /** Host side: runs done once initMain (started by the first call) has reported onInitialized. */
    void whenInitialized(Runnable done) {
        if (initialized != null) {
            done.run();
            return;
        }
        waiting.add(done);
        if (waiting.size() > 1) return;
        try {
            initMain();
        } catch (Throwable t) {
            onInitialized(false, t.toString());
        }
    }

    public void log(String message) {
        Log.d("CAS", net + ": " + message);
    }

    public void warning(String message) {
        Log.w("CAS", net + ": " + message);
    }
}
