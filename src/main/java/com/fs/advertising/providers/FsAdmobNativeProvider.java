/*
 * Loads one AdMob native ad and binds it into an inflated NativeAdView. The constructor posts
 * creation of the AdLoader to the main looper, and load posts its request there too, so the loader
 * is built before it is used as long as load follows construction. Loader callbacks drive the
 * shared status: the native-ad callback stores the ad and sets LOADED, while the listener maps
 * open, click, close and load failure to statuses. Both present methods act only in LOADED; the
 * container form fills asset views from the stored ad and moves through OPENING to OPENED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class FsAdmobNativeProvider extends FsAdProvider {

    /**
     * Built on the main thread by the constructor's posted task and null until that task runs;
     * reused by every load call.
     */
    private AdLoader adLoader;
    /**
     * Latest loaded ad; each new load destroys and replaces it, and the container form of present
     * reads it through getAd.
     */
    private NativeAd nativeAd;

    public NativeAd getAd() {
        return nativeAd;
    }

    public FsAdmobNativeProvider(FsAd ad, Context applicationContext, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // Posting keeps AdLoader creation on the main thread; the loader is configured once here
        // with its callbacks and native ad options.
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoader = new AdLoader.Builder(applicationContext, unit.getBlockId())
                    .forNativeAd(loadedAd -> {
                        // The ad is stored before the status turns LOADED, so anyone reacting to
                        // LOADED can call getAd() and get it. An earlier ad is released first.
                        if (this.nativeAd != null) {
                            this.nativeAd.destroy();
                        }
                        this.nativeAd = loadedAd;
                        setStatus(ProviderStatus.LOADED);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setStatus(ProviderStatus.CLOSED);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // Logs the numeric error code under the place's log name before
                            // reporting FAILED.
                            ad.writeLog(getPlace().getLogName(), String.format("AdMob Native onAdFailedToLoad"),
                                    String.format("Error Code: %s", adError.getCode()));
                            setStatus(ProviderStatus.FAILED);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            setStatus(ProviderStatus.OPENED);
                        }

                        // No status change here: LOADED is set by the native-ad callback, which
                        // receives the ad itself.
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            setStatus(ProviderStatus.CLICKED);
                        }

                        // Impressions change no status.
                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
        });
    }

    @Override
    public void load() {
        // The main looper runs posts in order, so this request runs after the constructor's posted
        // task has set adLoader. Each call issues a fresh request, and a success replaces the
        // stored ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoader.loadAd(new AdRequest.Builder().build());
        });
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdmobNative;
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        // Presenting before LOADED, or again after OPENING or OPENED has been set, returns without
        // doing anything.
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        // The activity receives this provider so it can reach the loaded ad; this form sets no
        // status itself.
        activity.presentNativeAd(this.getPlace(), this.getUnit(), this, extras);
    }

    @Override
    public void present(ViewGroup container, Bundle extras) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        // OPENING marks the view being built; OPENED is set at the end, once the view is attached
        // and bound.
        setStatus(ProviderStatus.OPENING);
        // Bundle.getInt returns 0 for a missing key, so with null extras or no layout key layoutID
        // is 0 and the default fullscreen layout is used. Any non-zero value must name a layout
        // whose root is a NativeAdView holding every id looked up below.
        int layoutID = extras != null ? extras.getInt(FsAdmobNativeBannerProvider.LAYOUT_ID) : 0;
        if (layoutID == 0) {
            layoutID = R.layout.view_ad_admob_native_fullscreen;
        }

        // Inflated with attachToRoot false so it can be filled in before being added to the
        // container.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext())
                .inflate(layoutID, container, false);

        NativeAd ad = getAd();

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        Button buttonCallToAction = adView.findViewById(R.id.btnCallToAction);
        ImageView imageViewIcon = adView.findViewById(R.id.ivIcon);
        TextView textViewTitle = adView.findViewById(R.id.tvTitle);
        TextView textViewBody = adView.findViewById(R.id.tvBody);
        TextView tvSponsored = adView.findViewById(R.id.tvSponsored);
        TextView tvAdPrice = adView.findViewById(R.id.tvAdPrice);
        TextView tvAdStore = adView.findViewById(R.id.tvAdStore);

        // Registering each asset view with the NativeAdView lets the SDK tie clicks and
        // impressions to these views.
        adView.setHeadlineView(textViewTitle);
        adView.setBodyView(textViewBody);
        adView.setCallToActionView(buttonCallToAction);
        adView.setIconView(imageViewIcon);
        adView.setAdvertiserView(tvSponsored);
        adView.setPriceView(tvAdPrice);
        adView.setStoreView(tvAdStore);

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.setMediaView(mediaView);

        // A missing body hides its view with INVISIBLE, which keeps its space, whereas a missing
        // icon, price or store uses GONE and collapses the space.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        // With no call to action, the button keeps the text from the layout.
        if (ad.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }

        // The advertiser view is set VISIBLE explicitly, so a layout that starts it hidden still
        // shows it when an advertiser is present.
        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        if (ad.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        } else {
            tvAdPrice.setVisibility(View.GONE);
        }

        if (ad.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        } else {
            tvAdStore.setVisibility(View.GONE);
        }

        // setNativeAd comes after every asset view is registered and filled and the view is in the
        // container.
        container.addView(adView);
        adView.setNativeAd(ad);

        // Video lifecycle callbacks are registered only when the media has video content; video
        // end leaves the status as it is.
        VideoController vc = ad.getMediaContent().getVideoController();
        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
        setStatus(ProviderStatus.OPENED);
    }
}
