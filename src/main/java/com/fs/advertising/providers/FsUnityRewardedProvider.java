/*
 * Wraps a Unity Ads placement as an ad provider, turning Unity's load and finish callbacks into
 * provider statuses. load sets LOADING, then LOADED at once if Unity already reports the block
 * ready; otherwise it asks Unity to load and sets LOADED or FAILED from the result. present
 * registers a finish listener for the block id with the shared FsUnityListener, then calls show.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.adapters.FsUnityListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public class FsUnityRewardedProvider extends FsAdProvider {

	public FsUnityRewardedProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
		super(ad, place, unit);
	}

	@Override
	public ProviderType getType() {
		return ProviderType.UnityAdsRewarded;
	}

	@Override
	public void load() {
		setStatus(ProviderStatus.LOADING);
		if (UnityAds.isReady(getUnit().getBlockId())) {
			setStatus(ProviderStatus.LOADED);
		} else {
			UnityAds.load(getUnit().getBlockId(), new IUnityAdsLoadListener() {
				@Override
				public void onUnityAdsAdLoaded(String placementId) {
					setStatus(ProviderStatus.LOADED);
				}

				@Override
				public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
					setStatus(ProviderStatus.FAILED);
				}
			});
		}
	}

	@Override
	public void present(FsAdActivity activity, Bundle options) {
		setStatus(ProviderStatus.OPENING);
		// The listener is registered before show, so a finish callback that arrives while show
		// runs still reaches this provider.
		FsUnityListener.getInstance().addFinishListener(getUnit().getBlockId(), new FsUnityListener.FinishListener() {
			@Override
			public void onCompleted() {
				// REWARDED is set before CLOSED, so observers see the reward ahead of the close;
				// skip and error close without it.
				setStatus(ProviderStatus.REWARDED);
				setStatus(ProviderStatus.CLOSED);
			}

			@Override
			public void onSkipped() {
				setStatus(ProviderStatus.CLOSED);
			}

			@Override
			public void onError() {
				setStatus(ProviderStatus.CLOSED);
			}
		});
		UnityAds.show((Activity) activity, getUnit().getBlockId());
		// OPENED is set right after show returns, not from a Unity callback, unless a finish
		// callback has already closed the ad.
		if (getStatus() == ProviderStatus.OPENING) {
			setStatus(ProviderStatus.OPENED);
		}
	}

}
