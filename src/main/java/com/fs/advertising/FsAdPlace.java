/*
 * Runs a fallback chain of ad sources for one ad slot and reports its progress to a PlaceDelegate.
 * On load it gets a list of ad units, either by copying a cache younger than ten minutes or by
 * asking FsAd to fetch them. It then tries them one at a time. loadNextProvider takes the head of
 * the queue, builds a provider for its provider id and type, starts a timeout on the main looper
 * and calls load. A provider failure or timeout moves on to the next unit, and an empty queue ends
 * the round with FAILED. The delegate must be set before load, since every setStatus call invokes
 * it.
 */
package com.fs.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fs.advertising.providers.FsAdColonyInterstitialProvider;
import com.fs.advertising.providers.FsAdColonyRewardedProvider;
import com.fs.advertising.providers.FsAdGarreraInterstitialProvider;
import com.fs.advertising.providers.FsAdGarreraRewardedProvider;
import com.fs.advertising.providers.FsAdmobInterstitialProvider;
import com.fs.advertising.providers.FsAdmobNativeBannerProvider;
import com.fs.advertising.providers.FsAdmobNativeProvider;
import com.fs.advertising.providers.FsAdmobRewardedProvider;
import com.fs.advertising.providers.FsAppLovinInterstitialProvider;
import com.fs.advertising.providers.FsAppLovinRewardedProvider;
import com.fs.advertising.providers.FsCleverInterstitialProvider;
import com.fs.advertising.providers.FsCleverRewardedProvider;
import com.fs.advertising.providers.FsFacebookInterstitialProvider;
import com.fs.advertising.providers.FsFacebookNativeBannerProvider;
import com.fs.advertising.providers.FsFacebookNativeProvider;
import com.fs.advertising.providers.FsFacebookRewardedProvider;
import com.fs.advertising.providers.FsIronSourceInterstitialProvider;
import com.fs.advertising.providers.FsIronSourceRewardedProvider;
import com.fs.advertising.providers.FsMoPubInterstitialProvider;
import com.fs.advertising.providers.FsMoPubNativeProvider;
import com.fs.advertising.providers.FsMoPubRewardedProvider;
import com.fs.advertising.providers.FsMyTargetInterstitialProvider;
import com.fs.advertising.providers.FsMyTargetNativeBannerProvider;
import com.fs.advertising.providers.FsMyTargetNativeProvider;
import com.fs.advertising.providers.FsMyTargetRewardedProvider;
import com.fs.advertising.providers.FsUnityInterstitialProvider;
import com.fs.advertising.providers.FsUnityRewardedProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Passes itself as the ProviderDelegate to each provider it builds, so every provider status
 * change comes back through providerStatusDidChanged.
 */
public class FsAdPlace implements FsAdProvider.ProviderDelegate {
    /**
     * isLast is true when no units remain in the queue after the one that just failed or timed
     * out.
     */
    public interface PlaceDelegate {
        void placeStatusDidChanged(FsAdPlace place, FsAdPlace.PlaceStatus status, FsAdUnit unit, boolean muted, String errorMessage);
        void placeProviderStartLoading(FsAdPlace place, FsAdUnit unit, FsAdProvider provider);
        void placeProviderDidFailed(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLast);
        void placeProviderTimeOver(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLast);
    }

    /**
     * VIRGIN is only the initial value and LOADING is set by load itself. The other values are
     * copied from the current provider's status, except a provider FAILED, which moves on to the
     * next unit instead.
     */
    public enum PlaceStatus {
        VIRGIN,
        LOADING,
        LOADED,
        FAILED,
        OPENING,
        OPENED,
        CLOSED,
        REWARDED,
        CLICKED
    }

    private int mId;
    private boolean mIsBanner;
    private String mName;
    private FsAd mAd;
    private PlaceStatus mStatus = PlaceStatus.VIRGIN;

    /**
     * Milliseconds since the epoch of the last fetch that returned at least one unit. Zero means
     * there is no usable cache.
     */
    private long mUnitsLastRequestTime;
    /**
     * Kept apart from the working queue, so removing tried units from the queue leaves the cache
     * whole for the next round.
     */
    private List<FsAdUnit> mUnitsCache;
    /**
     * Units not yet tried in the current round. The head is removed each time loadNextProvider
     * runs.
     */
    private List<FsAdUnit> mCurrentUnitsQueue;
    private FsAdProvider mCurrentProvider;
    /**
     * mCurrentProvider and mCurrentUnit are cleared by a timeout. This lets
     * providerStatusDidChanged drop late callbacks from a provider that was abandoned.
     */
    private FsAdUnit mCurrentUnit;
    private PlaceDelegate mDelegate;
    /**
     * Set by load and cleared by setStatus on FAILED or CLOSED. Providers built during the round
     * may receive it.
     */
    private Activity mActivity;
    private Context mContext;

    /**
     * Bound to the main looper, so timeout jobs run on the UI thread whichever thread started the
     * load.
     */
    private Handler timeoutHandler;
    /**
     * At most one timeout is pending, because each new one first cancels the previous one.
     */
    private Runnable timeoutJob;

    public FsAdPlace(Context context, String name, int id, boolean isBanner, FsAd ad) {
        this.mName = name;
        this.mId = id;
        this.mIsBanner = isBanner;
        this.mAd = ad;
        this.mContext = context;
        timeoutHandler = new Handler(Looper.getMainLooper());
    }

    public void setStatus(PlaceStatus status, FsAdUnit unit, boolean muted) {
        setStatus(status, unit, muted, null);
    }

    /**
     * Stores the status first so the delegate sees it through getStatus, then notifies. mDelegate
     * must be non-null here.
     */
    public void setStatus(PlaceStatus status, FsAdUnit unit, boolean muted, String errorMessage) {
        mStatus = status;
        // FAILED and CLOSED end a round, so the activity reference is dropped here.
        if (status == PlaceStatus.FAILED || status == PlaceStatus.CLOSED) {
            mActivity = null;
        }

        mDelegate.placeStatusDidChanged(this, status, unit, muted, errorMessage);
    }

    public PlaceStatus getStatus() {
        return mStatus;
    }

    public String getName() {
        return mName;
    }

    /**
     * For example, name "main" with id 3 gives "main 3".
     */
    public String getLogName() {
        return String.format("%s %s", getName(), getId());
    }

    public int getId() {
        return mId;
    }

    public boolean getIsBanner() {
        return mIsBanner;
    }

    public FsAdUnit getCurrentUnit() {
        return mCurrentUnit;
    }

    public FsAdProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    public void setCurrentProvider(FsAdProvider provider) {
        mCurrentProvider = provider;
    }

    // -- Public
    public void setDelegate(PlaceDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Does nothing unless a provider has reported LOADED. Whether this overload shows anything
     * depends on the provider subclass, since the base class only logs.
     */
    public void present(FsAdActivity activity, Bundle options) {
        if (mStatus != PlaceStatus.LOADED) return;
        mCurrentProvider.present(activity, options);
    }

    public void present(ViewGroup view, Bundle options) {
        if (mStatus != PlaceStatus.LOADED) return;
        mCurrentProvider.present(view, options);
    }

    /**
     * Loading when already loaded re-reports LOADED with muted true instead of
     * reloading. Loads that start while LOADING, OPENING, OPENED, REWARDED or CLICKED are ignored.
     * Only VIRGIN, CLOSED and FAILED start a new round.
     */
    public void load(Activity activity) {
        if (mStatus == PlaceStatus.LOADED) {
            setStatus(PlaceStatus.LOADED, mCurrentUnit, true);
            return;
        }
        if (!(mStatus == PlaceStatus.VIRGIN || mStatus == PlaceStatus.CLOSED || mStatus == PlaceStatus.FAILED))
            return;

        // LOADING is reported before choosing the unit source, so the delegate sees it on the
        // cache path too. It also makes further load calls return early until the round ends.
        setStatus(PlaceStatus.LOADING, null, false);
        final long now = new Date().getTime();

        mActivity = activity;

        // Reuse cached units for up to 10 minutes
        if (mUnitsLastRequestTime > 0 && now - mUnitsLastRequestTime < 600000L &&
                mUnitsCache != null && mUnitsCache.size() > 0 && mAd.getIsUnitsCacheEnabled()) {
            // For example, after a fetch at time t, a load at t+599999 reuses the cache and a load
            // at t+600000 fetches again. The cache must also be enabled on FsAd.
            mAd.writeLog(getLogName(), "Fetch Units Cache", null);
            // Copying keeps mUnitsCache intact while loadNextProvider removes entries from the
            // queue.
            mCurrentUnitsQueue = new ArrayList<>(mUnitsCache);
            loadNextProvider();
        } else {
            fetchUnits();
        }
    }

    // -- Internal
    private void fetchUnits() {
        // Clearing before the request means a failed or empty fetch leaves no cache, so the next
        // load fetches again.
        mUnitsCache = null;
        mUnitsLastRequestTime = 0;
        mAd.fetchAdUnits(this, new FsAd.AdUnitsFetchHandler() {
            @Override
            public void onSuccess(ArrayList<FsAdUnit> response) {
                // With an empty response the queue is empty and the cache stays null.
                // loadNextProvider then reports FAILED with "Units queue empty".
                mCurrentUnitsQueue = new ArrayList<>(response);
                if (response.size() > 0) {
                    mUnitsCache = new ArrayList<>(response);
                    mUnitsLastRequestTime = new Date().getTime();
                }
                loadNextProvider();
            }

            @Override
            public void onError(String errorMessage) {
                mAd.writeLog(getLogName(), "Fetch Units Error", errorMessage);
                // A fetch error ends the round before any provider is tried.
                setStatus(PlaceStatus.FAILED, null, false, "Fetch units onError");
            }
        });
    }

    /**
     * Each call consumes one unit. It is re-entered from a provider FAILED or a timeout until a
     * provider reports LOADED or the queue runs dry.
     */
    private void loadNextProvider() {
        boolean muted = false;
        if (mCurrentUnitsQueue.size() == 0) {
            setStatus(PlaceStatus.FAILED, null, muted, "Units queue empty");
            return;
        }

        // The order of the fetched list is the order in which units are tried.
        FsAdUnit unit = mCurrentUnitsQueue.remove(0);
        FsAdProvider provider = null;
        // Provider ids as delivered with the ad units
        switch (Integer.valueOf(unit.getProviderId())) {
            case FsAd.PROVIDER_ADMOB:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsAdmobInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsAdmobRewardedProvider(mAd, mContext, this, unit);
                        break;
                    case "banner":
                        // A "banner" unit gets the native banner provider whatever the place's
                        // banner flag, unlike "native", which follows the flag.
                        provider = new FsAdmobNativeBannerProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            provider = new FsAdmobNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            provider = new FsAdmobNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown admob type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_MYTARGET:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsMyTargetInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsMyTargetRewardedProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            provider = new FsMyTargetNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            provider = new FsMyTargetNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown mytarget type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_MOPUB:
                switch (unit.getType()) {
                    case "interstitial":
                        // This provider is given the activity saved by load rather than the
                        // context. The rewarded one below gets neither.
                        provider = new FsMoPubInterstitialProvider(mAd, mActivity, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsMoPubRewardedProvider(mAd, this, unit);
                        break;
                    case "native":
                        provider = new FsMoPubNativeProvider(mAd, mContext, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown mopub type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_FACEBOOK:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsFacebookInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsFacebookRewardedProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            provider = new FsFacebookNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            provider = new FsFacebookNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown facebook type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_UNITY:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsUnityInterstitialProvider(mAd, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsUnityRewardedProvider(mAd, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown Unity type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_IRONSOURCE:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsIronSourceInterstitialProvider(mAd, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsIronSourceRewardedProvider(mAd, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown IronSource type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_APPLOVIN:
                switch (unit.getType()) {
                    case "interstitial":
                        // These providers receive the application context instead of the place's
                        // context.
                        provider = new FsAppLovinInterstitialProvider(mAd, mContext.getApplicationContext(), this, unit);
                        break;
                    case "rewarded":
                        provider = new FsAppLovinRewardedProvider(mAd, mContext.getApplicationContext(), this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown AppLovin type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_ADCOLONY:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsAdColonyInterstitialProvider(mAd, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsAdColonyRewardedProvider(mAd, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown AdColony type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_GARRERA:
                switch (unit.getType()) {
                    case "interstitial":
                        // Garrera providers take the activity saved by load. It is null after FAILED
                        // or CLOSED.
                        provider = new FsAdGarreraInterstitialProvider(mAd, mActivity, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsAdGarreraRewardedProvider(mAd, mActivity, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown Garrera type " + unit.getType());
                        return;
                }
                break;
            case FsAd.PROVIDER_CLEVER:
                switch (unit.getType()) {
                    case "interstitial":
                        provider = new FsCleverInterstitialProvider(mAd, this, unit);
                        break;
                    case "rewarded":
                        provider = new FsCleverRewardedProvider(mAd, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, muted, "Unknown clever type " + unit.getType());
                        return;
                }
                break;
            default:
                setStatus(PlaceStatus.FAILED, unit, muted, "Unknown provider " + unit.getProviderId());
                return;
        }

        provider.setDelegate(this);

        // Cancels the timer of the previous provider so only the provider about to start is timed.
        if (timeoutJob != null) {
            timeoutHandler.removeCallbacks(timeoutJob);
            timeoutJob = null;
        }

        // Runs only if no LOADED came in time. It clears the current unit and provider, so a late
        // callback from the abandoned provider fails the identity check in
        // providerStatusDidChanged. For example, with the default 15000 ms timeout, a LOADED at
        // 16000 ms is ignored and the next unit is already loading.
        timeoutJob = () -> {
            if (getStatus() == PlaceStatus.LOADED) return;

            // True means the loadNextProvider call below will end the round with FAILED.
            boolean isLast = mCurrentUnitsQueue.size() == 0;
            mAd.writeLog(getLogName(), String.format("Provider %s Timer Over", mCurrentUnit == null ? "null" : FsAd.getProviderNameById(mCurrentUnit.getProviderId())), String.format("Is Last: %s", isLast ? " true" : "false"));
            mDelegate.placeProviderTimeOver(this, mCurrentUnit, mCurrentProvider, isLast);
            mCurrentUnit = null;
            mCurrentProvider = null;
            loadNextProvider();
        };
        // The delay comes from the provider, 15000 ms unless a subclass overrides getTimeout.
        timeoutHandler.postDelayed(timeoutJob, provider.getTimeout());

        // Set before load() because a provider may report status inside load, and callbacks are
        // accepted only from the provider held in mCurrentProvider.
        mCurrentUnit = unit;
        mCurrentProvider = provider;
        mCurrentProvider.load();
    }

    // -- Provider delegate
    @Override
    public void providerStatusDidChanged(FsAdProvider provider, FsAdProvider.ProviderStatus status) {
        // Only the provider now being tried may change the place's state.
        if (provider != mCurrentProvider) {
            // Ignore
            return;
        }

        mAd.writeLog(getLogName(), String.format("Provider %s Status %s", FsAd.getProviderNameById(provider.getUnit().getProviderId()), status.name()), null);

        // Switches on the provider's stored status, which equals the status argument because
        // FsAdProvider.setStatus stores it before notifying.
        switch (provider.getStatus()) {
            case LOADING:
                mDelegate.placeProviderStartLoading(this, mCurrentUnit, mCurrentProvider);
                break;
            case LOADED:
                // Without cancelling, the timer would later check the place status and could move
                // the chain on if the status had changed from LOADED by then.
                if (timeoutJob != null) {
                    timeoutHandler.removeCallbacks(timeoutJob);
                    timeoutJob = null;
                }

                setStatus(PlaceStatus.LOADED, mCurrentUnit, false);
                break;
            case FAILED:
                if (timeoutJob != null) {
                    timeoutHandler.removeCallbacks(timeoutJob);
                    timeoutJob = null;
                }
                // Computed before loadNextProvider removes the next unit, so it tells the delegate
                // whether this failure ends the round.
                boolean isLast = mCurrentUnitsQueue.size() == 0;
                mDelegate.placeProviderDidFailed(this, mCurrentUnit, mCurrentProvider, isLast);
                loadNextProvider();
                break;
            case OPENING:
                // These statuses arise after present and are passed through with muted false.
                // CLOSED also drops the activity, so the next load starts a new round.
                setStatus(PlaceStatus.OPENING, mCurrentUnit, false);
                break;
            case OPENED:
                setStatus(PlaceStatus.OPENED, mCurrentUnit, false);
                break;
            case CLOSED:
                setStatus(PlaceStatus.CLOSED, mCurrentUnit, false);
                break;
            case REWARDED:
                setStatus(PlaceStatus.REWARDED, mCurrentUnit, false);
                break;
            case CLICKED:
                setStatus(PlaceStatus.CLICKED, mCurrentUnit, false);
                break;
            default:
                break;
        }
    }
}
