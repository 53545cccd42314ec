/*
 * A debug screen. After injection it binds two check boxes to boolean flags in FsAdStorage and
 * lists the repository's ad log with the newest record first.
 */
package com.fs.advertising.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdStorage;
import com.fs.advertising.R;
import com.fs.advertising.repository.FsAdRepository;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Shows the ad log, newest first, and sets the ad debug flags kept in the storage.
 */
public class AdDebugActivity extends Activity {
    /**
     * This is a storage key. If the name changes, the flag reads as false until it is set again,
     * because bindFlag defaults to false.
     */
    public static final String FLAG_SHOW_AD_DEBUG_BUTTON = "show_ad_debug_button";
    public static final String FLAG_DISABLED_CACHE = "ad_disabled_cache";

    @Inject
    FsAdRepository mAdManager;

    @Inject
    FsAdStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before bindFlag and the log read, because both use the injected
        // fields.
        FsAd.getAppComponent().inject(this);
        setContentView(R.layout.activity_ad_debug);

        bindFlag(findViewById(R.id.cbShowAdDebugButton), FLAG_SHOW_AD_DEBUG_BUTTON);
        bindFlag(findViewById(R.id.cbDisableUnitsCache), FLAG_DISABLED_CACHE);

        // The log is copied before it is reversed, so the repository's own list keeps its order.
        // For example, records A, B, C are shown as C, B, A.
        ArrayList<FsAd.LogRecord> log = new ArrayList<>(mAdManager.getAd().getLog());
        Collections.reverse(log);
        ListView lvLog = findViewById(R.id.lvLog);
        lvLog.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, log));
    }

    private void bindFlag(CheckBox checkBox, String key) {
        checkBox.setChecked(storage.getBoolean(key, false));
        // Each toggle is written to storage at once, with no separate save step.
        checkBox.setOnCheckedChangeListener((view, checked) -> storage.put(key, checked));
    }
}
