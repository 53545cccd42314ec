/*
 * Looks up the device advertising id on a background thread and hands it to a callback on the main
 * thread. A fresh id is saved under "advertising_id" in persistent storage. If the lookup returns
 * no id or throws, the last saved id is used instead, and that is null when none was ever saved.
 * Each result is also reported to StatRepository as a yes/no user property that tells whether an
 * id was delivered.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RealAdIdRepository {

    public interface AdvertisingCallback {
        void idReceived(String id);
    }

    private Context context;
    private Storage storage;
    private StatRepository statRepository;

    @Inject
    public RealAdIdRepository(Context context, @PersistStorage Storage storage,
                              StatRepository statRepository) {
        this.context = context;
        this.storage = storage;
        this.statRepository = statRepository;
    }

    public void getId(AdvertisingCallback advertisingCallback) {
        // Each call starts a new thread, because AdvertisingIdClient.getAdvertisingIdInfo blocks
        // and may not run on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = null;
                    if (adInfo != null) {
                        id = adInfo.getId();
                    }

                    if (id != null) {
                        // Store the advertising id
                        storage.put("advertising_id", id);
                        returnResult(advertisingCallback, id);
                    } else {
                        // If advertising id is unavailable - get it from the local storage
                        String adId = storage.getString("advertising_id", null);
                        returnResult(advertisingCallback, adId);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // If advertising id is unavailable - get it from the local storage
                    String adId = storage.getString("advertising_id", null);
                    returnResult(advertisingCallback, adId);
                }
            }
        });
        thread.start();
    }

    private void returnResult(AdvertisingCallback advertisingCallback, String adId) {
        // Posting to the main looper makes idReceived run on the main thread, whichever thread
        // called returnResult.
        new Handler(Looper.getMainLooper()).post(() -> {
            advertisingCallback.idReceived(adId);
            // Reports true only for a non-empty id; null and "" both report false.
            statRepository.metricaReportUserProperty("user_ad_id_enabled", !TextUtils.isEmpty(adId));
        });
    }
}
