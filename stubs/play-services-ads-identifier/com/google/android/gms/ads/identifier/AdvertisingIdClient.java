// Stand-in for Google Play services' AdvertisingIdClient (Play services is not on this host).
// There is no advertising id (the lookup gives null) unless a test's own call to setAdvertisingId sets one.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    private static volatile String advertisingId;

    /** Test hook: the id later lookups give; null for none. */
    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        String id = advertisingId;
        // Gives null for no id; Play services gives an Info or throws.
        return id == null ? null : new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
