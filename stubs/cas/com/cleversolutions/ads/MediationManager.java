// Stand-in for CAS's MediationManager. Its networks come from mediation.json beside it (standing in
// for CAS's settings server): per manager id, each network's settings (with its adapter's class
// name) and per ad type the networks in waterfall order. A load asks them in order through their
// adapters (MediationHost) until one loads, then tells getOnAdLoadEvent(); showing shows that
// network's ad and reports its events to the AdCallback. An unknown manager id has no networks; with
// no network connection a load fails at once.
package com.cleversolutions.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cleversolutions.ads.mediation.MediationAgent;
import com.cleversolutions.ads.mediation.MediationHost;
import com.cleversolutions.basement.CASHandler;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MediationManager {
    private final Set<AdLoadCallback> onAdLoadEvent = new CopyOnWriteArraySet<>();
    private final Map<AdType, MediationAgent> loaded = new EnumMap<>(AdType.class);
    private final JSONObject settings;
    private final MediationHost host;
    private final ConnectivityManager connectivity;

    public MediationManager(String managerId, Application application) {
        JSONObject all = readSettings();
        JSONObject own = managerId == null ? null : all.optJSONObject(managerId);
        settings = own == null ? new JSONObject() : own;
        host = new MediationHost(application, settings.optJSONObject("networks"));
        connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Set<AdLoadCallback> getOnAdLoadEvent() {
        return onAdLoadEvent;
    }

    public void loadInterstitial() {
        load(AdType.Interstitial, 2);
    }

    public void loadRewardedAd() {
        load(AdType.Rewarded, 4);
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        show(AdType.Interstitial, activity, callback);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        show(AdType.Rewarded, activity, callback);
    }

    private void load(AdType type, int code) {
        MediationHost.LoadListener listener = new MediationHost.LoadListener() {
            @Override
            public void onLoaded(MediationAgent agent) {
                loaded.put(type, agent);
                for (AdLoadCallback callback : onAdLoadEvent) callback.onAdLoaded(type);
            }

            @Override
            public void onFailed(String error) {
                for (AdLoadCallback callback : onAdLoadEvent) callback.onAdFailedToLoad(type, error);
            }
        };
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            CASHandler.main(() -> listener.onFailed("No internet connection"));
        } else {
            host.load(code, null, settings.optJSONArray(type.name()), listener);
        }
    }

    private void show(AdType type, Activity activity, AdCallback callback) {
        MediationAgent agent = loaded.remove(type);
        if (agent == null) callback.onShowFailed("Ad is not ready");
        else host.show(agent, activity, callback);
    }

    private static JSONObject readSettings() {
        try (InputStream in = MediationManager.class.getResourceAsStream("mediation.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e("CAS", "mediation.json", e);
            return new JSONObject();
        }
    }
}
