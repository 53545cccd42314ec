// Stand-in for the Play Install Referrer client (needs the Play Store). It connects, then answers
// FEATURE_NOT_SUPPORTED unless a test's own call to setInstallReferrer came first; then OK with that
// referrer. The answer comes on the main looper.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int FEATURE_NOT_SUPPORTED = 2;

        private InstallReferrerResponse() {
        }
    }

    private static String referrer;

    private InstallReferrerClient() {
    }

    /** Test hook: the referrer the store reports from now on; null means none (not supported). */
    public static void setInstallReferrer(String installReferrer) {
        referrer = installReferrer;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int code = referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
    }

    public ReferrerDetails getInstallReferrer() {
        // Answers before any connection; the Play client throws IllegalStateException until a
        // started connection is set up.
        return new ReferrerDetails(referrer);
    }

    /** Nothing is bound here. */
    public void endConnection() {
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
