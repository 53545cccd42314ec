/*
 * Keeps one advertising id in persistent storage. fetch() does nothing once an id is stored.
 * Otherwise a background thread asks Google Play services for the advertising id and stores it,
 * falling back to a random UUID when none is returned or the call throws. getAdvId() reads the
 * stored value, which stays null until a fetch has completed.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.text.TextUtils;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.storage.Storage;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import javax.inject.Inject;

public class AdvIdRepository {
    private Context context;

    private Storage persistStorage;

    @Inject
    public AdvIdRepository(Context context, @PersistStorage Storage persistStorage) {
        this.context = context;
        this.persistStorage = persistStorage;
    }

    public String getAdvId() {
        return persistStorage.getString("adv_id_2", null);
    }

    /**
     * Null or empty ids delete the key rather than storing an empty string, so getAdvId() keeps
     * reporting null.
     */
    private void setAdvId(String id) {
        if (id == null || TextUtils.isEmpty(id)) {
            persistStorage.remove("adv_id_2");
        } else {
            persistStorage.put("adv_id_2", id);
        }
    }

    public void fetch() {
        String id = getAdvId();

        if (id != null) return;

        // getAdvertisingIdInfo blocks on a service call and may not run on the main thread, hence
        // the new thread. The caller gets no signal when it finishes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String adId = null;

                    if (adInfo != null) {
                        adId = adInfo.getId();
                    }

                    if (adId != null) {
                        setAdvId(adId);
                    } else {
                        String randomUUID = UUID.randomUUID().toString();
                        setAdvId(randomUUID);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    String randomUUID = UUID.randomUUID().toString();
                    setAdvId(randomUUID);
                }
            }
        });

        thread.start();
    }

    public interface Callback {
        void call(String id);
    }
}
