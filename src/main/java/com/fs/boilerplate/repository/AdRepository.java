/*
 * Ad layer built on FsAdRepository. It sets up the CAS mediation manager for interstitial and
 * rewarded ads and routes the base class's logging hooks to StatRepository under the ad category.
 * initializeAdSdk() must run before getManager() returns anything but null.
 */
package com.fs.boilerplate.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.boilerplate.App;
import com.fs.boilerplate.storage.AdStorage;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public class AdRepository extends FsAdRepository {
    private StatRepository statRepository;
    private MediationManager cleverManager;

    public AdRepository(Context context, AdStorage adStorage, StatRepository statRepository) {
        super(context, adStorage);
        this.statRepository = statRepository;
    }

    public void initializeAdSdk() {
        initClever();
    }

    /**
     * The cast needs App.getContext() to return the Application object, or it throws
     * ClassCastException.
     */
    public void initClever() {
        cleverManager = CAS.buildManager()
                .withManagerId("YOUR_CAS_MANAGER_ID")
                .withAdTypes(AdType.Interstitial, AdType.Rewarded)
                .initialize((Application) App.getContext());
    }

    @Override
    protected void logEvent(String name, HashMap<String, String> params) {
        statRepository.metricaEvent("ad", name, params);
    }

    /**
     * JSON parse failures are reported twice. They go to YandexMetrica as an error with its stack,
     * and as a counted event carrying the place id and a Json Error flag.
     */
    @Override
    protected void trackJsonError(String placeId, Throwable e) {
        YandexMetrica.reportError("Adv Units List Parse Error", e);

        HashMap<String, String> params = new HashMap<>();
        params.put("Place Id", placeId);
        params.put("Json Error", "1");

        statRepository.metricaEvent("ad", "Place Providers Fetch Error", params);
    }

    @Override
    protected void trackAdError(String name, HashMap<String, String> params) {
        statRepository.metricaEvent("ad", name, params);
    }

    public void onActivityCreate(Activity activity) {
        CAS.validateIntegration(activity);
    }

    public void onActivityResume(Activity activity) {

    }

    public void onActivityPause(Activity activity) {

    }

    /**
     * Returns null until initClever() has built the manager.
     */
    @Override
    public MediationManager getManager() {
        return cleverManager;
    }
}
