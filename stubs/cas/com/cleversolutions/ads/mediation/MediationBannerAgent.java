// Stand-in for CAS's MediationBannerAgent: a network's banner of the size CAS asks for; CAS puts
// getView() in its container. The stand-in has no refresh timer: a banner loads when requested.
package com.cleversolutions.ads.mediation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cleversolutions.ads.AdSize;

public abstract class MediationBannerAgent extends MediationAgent {
    AdSize size;
    private boolean refreshTimerPause;

    public abstract View getView();

    public AdSize getSize() {
        return size;
    }

    /** 0 for the standard banner, 2 for the medium rectangle (1 would be the leaderboard). */
    public int getLoadedSizeIndex() {
        return size == AdSize.MEDIUM_RECTANGLE ? 2 : 0;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        float density = getContext().getResources().getDisplayMetrics().density;
        return new FrameLayout.LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density), Gravity.CENTER);
    }

    public void onAdWrongSize() {
        onAdFailedToLoad("Wrong size " + size.getWidth() + "x" + size.getHeight());
    }

    public boolean isRefreshTimerPause() {
        return refreshTimerPause;
    }

    public void setRefreshTimerPause(boolean pause) {
        refreshTimerPause = pause;
    }

    @Override
    public void requestAd() {
    }

    public void resume() {
    }

    /** Host side: the banner's view is on screen. */
    @Override
    public void showAd() {
        resume();
        onAdShown();
    }
}
