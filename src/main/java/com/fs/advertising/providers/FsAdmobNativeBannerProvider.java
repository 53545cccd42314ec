/*
 * Renders a loaded AdMob native ad into a ViewGroup supplied by the caller, relying on the parent
 * provider for loading and for getAd(). present() inflates a layout chosen from the data bundle
 * and binds the headline, body, call-to-action, icon and advertiser views. It fills the views that
 * have content, adds the ad view to the parent and then attaches the native ad.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class FsAdmobNativeBannerProvider extends FsAdmobNativeProvider {
    /**
     * Bundle key under which callers pass a layout resource id. That layout needs a NativeAdView
     * root and the btnCallToAction, ivIcon, tvTitle, tvBody and tvSponsored ids.
     */
    public static String LAYOUT_ID = "admob_layout_id";

    /**
     * Constructor
     *
     * @param ad    Ad management object
     * @param place Place where ad is shown
     * @param unit  Provider ad unit (ad tag info)
     */
    public FsAdmobNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, context, place, unit);
    }

    @Override
    public void present(ViewGroup parent, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);

        int admobLayoutId = 0;
        if (data != null) {
            // Bundle.getInt returns 0 for a missing key, so a null bundle and a bundle without
            // LAYOUT_ID both end at 0. For example, an empty bundle gives 0, which selects
            // view_ad_admob_native_fullscreen.
            admobLayoutId = data.getInt(LAYOUT_ID);
        }

        if (admobLayoutId == 0) {
            admobLayoutId = R.layout.view_ad_admob_native_fullscreen;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot set to false returns the NativeAdView itself, which the cast
        // needs; it is added to the parent explicitly below.
        NativeAdView adView = (NativeAdView) layoutInflater.inflate(admobLayoutId, parent, false);

        NativeAd advert = getAd();

        Button btnCallToAction = adView.findViewById(R.id.btnCallToAction);
        ImageView ivIcon = adView.findViewById(R.id.ivIcon);
        TextView tvTitle = adView.findViewById(R.id.tvTitle);
        TextView tvBody = adView.findViewById(R.id.tvBody);
        TextView tvSponsored = adView.findViewById(R.id.tvSponsored);

        adView.setHeadlineView(tvTitle);
        adView.setBodyView(tvBody);
        adView.setCallToActionView(btnCallToAction);
        adView.setIconView(ivIcon);
        adView.setAdvertiserView(tvSponsored);

        ((TextView) adView.getHeadlineView()).setText(advert.getHeadline());


        if (advert.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, while a missing icon below uses GONE
            // and collapses its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(advert.getBody());
        }


        if (advert.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(advert.getCallToAction());
        }


        if (advert.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(advert.getIcon().getDrawable());
        }


        if (advert.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(advert.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        parent.addView(adView);
        // setNativeAd runs after every asset view is registered and filled, so the SDK binds the
        // ad to the final views.
        adView.setNativeAd(advert);

        setStatus(ProviderStatus.OPENED);

    }
}
