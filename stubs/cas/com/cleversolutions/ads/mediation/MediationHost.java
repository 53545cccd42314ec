// The stand-in's host part of CAS (what CAS does inside, not a CAS class): creates the adapters the
// mediation settings name by class name, initializes each once, and asks the networks in the given
// order for an ad until one loads; a network that bids bids at its place in the order and wins
// with its bid. Used by MediationManager (interstitial, rewarded) and by banner hosts.
package com.cleversolutions.ads.mediation;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.bidding.BiddingError;
import com.cleversolutions.ads.bidding.BiddingResponseListener;
import com.cleversolutions.ads.bidding.BiddingUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MediationHost {
    public interface LoadListener {
        void onLoaded(MediationAgent agent);

        void onFailed(String error);
    }

    private final ContextService contextService;
    private final JSONObject networks;
    private final Map<String, MediationAdapter> adapters = new HashMap<>();

    /** networks: network name -> its settings, with "adapter": the adapter's class name. */
    public MediationHost(Application application, JSONObject networks) {
        contextService = new ContextService(application);
        this.networks = networks;
    }

    /** Asks the networks in order for an ad of the type (1 banner, 2 interstitial, 4 rewarded). */
    public void load(int type, AdSize size, JSONArray order, LoadListener listener) {
        load(type, size, order, 0, listener);
    }

    /** Shows a loaded agent (a banner: its view is on screen) and reports to the callback. */
    public void show(MediationAgent agent, Activity activity, AdCallback callback) {
        contextService.setActivity(activity);
        agent.callback = callback;
        if (!agent.isAdReady()) {
            callback.onShowFailed("Ad is not ready");
            return;
        }
        try {
            agent.showAd();
        } catch (Throwable t) {
            agent.showFailed(t.toString());
        }
    }

    private void load(int type, AdSize size, JSONArray order, int index, LoadListener listener) {
        if (order == null || index >= order.length()) {
            listener.onFailed("No Fill");
            return;
        }
        String net = order.optString(index);
        LoadListener next = new LoadListener() {
            @Override
            public void onLoaded(MediationAgent agent) {
                Log.d("CAS", net + " loaded " + agent.getClass().getSimpleName());
                listener.onLoaded(agent);
            }

            @Override
            public void onFailed(String error) {
                Log.w("CAS", net + " failed: " + error);
                load(type, size, order, index + 1, listener);
            }
        };
        JSONObject settings = networks == null ? null : networks.optJSONObject(net);
        MediationInfo info = new MediationInfo(settings == null ? new JSONObject() : settings, false);
        try {
            MediationAdapter adapter = adapter(net, info);
            adapter.whenInitialized(() -> {
                if (adapter.initialized) request(adapter, type, size, info, next);
                else next.onFailed(adapter.initError);
            });
        } catch (Throwable t) {
            next.onFailed(t.toString());
        }
    }

    private MediationAdapter adapter(String net, MediationInfo info) throws Exception {
        MediationAdapter adapter = adapters.get(net);
        if (adapter != null) return adapter;
        adapter = (MediationAdapter) Class.forName(info.readSettings().getString("adapter"))
                .getDeclaredConstructor().newInstance();
        adapter.contextService = contextService;
        adapter.prepareSettings(info);
        adapter.log("SDK " + adapter.getVersionAndVerify() + ", required " + adapter.getRequiredVersion()
                + ", adapter " + adapter.getAdapterVersion());
        String error = adapter.getVerifyError();
        if (!error.isEmpty()) adapter.onInitialized(false, error);
        adapters.put(net, adapter);
        return adapter;
    }

    private void request(MediationAdapter adapter, int type, AdSize size, MediationInfo info, LoadListener listener) {
        try {
            BiddingUnit unit = adapter.initBidding(type, info, size);
            if (unit != null) {
                bid(unit, size, info, listener);
                return;
            }
            request(type == 1 ? adapter.initBanner(info, size)
                    : type == 2 ? adapter.initInterstitial(info) : adapter.initRewarded(info), size, info, listener);
        } catch (Throwable t) {
            listener.onFailed(t.toString());
        }
    }

    private void bid(BiddingUnit unit, AdSize size, MediationInfo info, LoadListener listener) {
        unit.setRequestListener(new BiddingResponseListener() {
            private boolean won;

            @Override
            public void onBidResponse(JSONObject response) {
                if (won) {
                    request(unit.initAgent(), size, info, listener);
                } else {
                    won = true;
                    unit.sendWinNotice(unit.getBid().getPrice(), this);
                }
            }

            @Override
            public void onBidError(BiddingError error) {
                listener.onFailed(error.toString());
            }
        });
        unit.bid(contextService.getContext(), unit.getType(), CAS.getSettings(), "0.0");
    }

    private void request(MediationAgent agent, AdSize size, MediationInfo info, LoadListener listener) {
        agent.contextService = contextService;
        agent.info = info;
        agent.loadListener = listener;
        if (agent instanceof MediationBannerAgent) ((MediationBannerAgent) agent).size = size;
        agent.requestAd();
    }
}
