/*
 * Shows one place's native ad full screen. newIntent packs the place id and params, and onCreate
 * finds the place through the injected repository and lets its current provider draw into the
 * container. The close button and back both go through close, which marks the provider CLOSED and
 * finishes the activity.
 */
package com.fs.advertising.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.R;
import com.fs.advertising.repository.FsAdRepository;

import javax.inject.Inject;

/**
 * Presents the loaded native ad of a place full screen; closing it reports the provider CLOSED,
 * so the place can load again.
 */
public class NativeAdActivity extends Activity {
    /**
     * These are the intent extra keys that newIntent writes and onCreate reads.
     */
    public static final String EXTRA_PLACE_ID = "com.fs.advertising.EXTRA_PLACE_ID";
    public static final String EXTRA_PARAMS = "com.fs.advertising.EXTRA_PARAMS";

    @Inject
    FsAdRepository adRepository;

    private FsAdProvider provider;

    public static Intent newIntent(Context context, int placeId, Bundle params) {
        return new Intent(context, NativeAdActivity.class)
                .putExtra(EXTRA_PLACE_ID, placeId)
                .putExtra(EXTRA_PARAMS, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FsAd.getAppComponent().inject(this);
        setContentView(R.layout.activity_native_ad);
        findViewById(R.id.btnClose).setOnClickListener(view -> close());

        // A missing extra gives id 0. An unknown place, or a place with no current provider,
        // finishes the screen at once.
        FsAdPlace place = adRepository.getAd().getPlace(getIntent().getIntExtra(EXTRA_PLACE_ID, 0));
        provider = place == null ? null : place.getCurrentProvider();
        if (provider == null) {
            finish();
            return;
        }
        // getBundleExtra returns null when the intent carried no params, so the provider can
        // receive null.
        provider.present((ViewGroup) findViewById(R.id.flAdContainer), getIntent().getBundleExtra(EXTRA_PARAMS));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (provider != null) {
            provider.setStatus(FsAdProvider.ProviderStatus.CLOSED);
            // The field is cleared so that a second close, such as back after the button, does not
            // report CLOSED twice.
            provider = null;
        }
        finish();
    }
}
