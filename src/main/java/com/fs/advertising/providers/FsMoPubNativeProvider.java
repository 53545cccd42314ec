/*
 * Loads one MoPub native ad and shows it either through an FsAdActivity or inside a caller's
 * ViewGroup. The constructor and load() both post their work to the main looper. Posts to the same
 * looper run in order, so the loader and its renderer exist before the request that load() posts,
 * provided load() is called after construction. Results come back through onNativeLoad and
 * onNativeFail, which store the ad and set the status to LOADED or FAILED. Both present methods do
 * nothing until a load has succeeded.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

/**
 * MoPub Native Ad provider.
 * Several way to show Native Advertising:
 * - {@link #present(FsAdActivity, Bundle)} as Interstitial full screen
 * - {@link #present(ViewGroup, Bundle)} as Native view in placement
 *
 * The ad view layout is bound with the ViewBinder in
 * {@link #FsMoPubNativeProvider(FsAd, Context, FsAdPlace, FsAdUnit)}.
 */

public class FsMoPubNativeProvider extends FsAdProvider implements MoPubNative.MoPubNativeNetworkListener {
    private MoPubNative loader;
    private NativeAd mNativeAd;

    public FsMoPubNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        new Handler(Looper.getMainLooper()).post(() -> {
            loader = new MoPubNative(context, unit.getBlockId(), this);

            // The binder maps views of the full-screen layout to MoPub asset slots; the sponsored
            // label has no standard slot and is bound as an extra under the key sponsoredtext.
            ViewBinder binder = new ViewBinder
                    .Builder(R.layout.view_ad_mopub_native_fullscreen)
                    .mainImageId(R.id.ivMain)
                    .iconImageId(R.id.ivIcon)
                    .titleId(R.id.tvTitle)
                    .textId(R.id.tvText)
                    .callToActionId(R.id.btnCallToAction)
                    .addExtra("sponsoredtext", R.id.tvSponsored)
                    .build();

            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(binder);
            loader.registerAdRenderer(renderer);
        });
    }

    @Override
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> loader.makeRequest());
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MoPubNative;
    }

    public NativeAd getAd() {
        return mNativeAd;
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        // Both a LOADED status and a stored ad are required; the activity is then handed this
        // provider to present it.
        if (getStatus() != ProviderStatus.LOADED || mNativeAd == null)
            return;

        activity.presentNativeAd(getPlace(), getUnit(), this, payload);
    }

    @Override
    public void present(ViewGroup group, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED || mNativeAd == null)
            return;

        setStatus(ProviderStatus.OPENING);

        // AdapterHelper renders mNativeAd through the renderer registered in the constructor, so
        // the view uses view_ad_mopub_native_fullscreen and its bindings.
        View view = new AdapterHelper(group.getContext(), 0, 3).getAdView(
                null,
                group,
                mNativeAd,
                null);

        // Clicks on the shown ad move the status to CLICKED; impressions leave the status
        // unchanged.
        mNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                // not in use
            }

            @Override
            public void onClick(View view) {
                setStatus(ProviderStatus.CLICKED);
            }
        });


        group.addView(view);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        mAd.writeLog(getPlace().getLogName(), " MoPub onNativeFail", String.format("Error: %s %s", errorCode.getIntCode(), errorCode.toString()));
        setStatus(ProviderStatus.FAILED);
    }
}
