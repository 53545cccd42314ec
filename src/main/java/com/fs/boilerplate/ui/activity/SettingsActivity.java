/*
 * Settings screen that edits the web view and API origins, two debug flags and the metrica key
 * choice, shows the push token, and restarts the process on save. onCreate injects dependencies,
 * binds views and fills the form from persistStorage, using the routing repository's current
 * origins as hints. Checkbox changes are written to storage as soon as they are toggled. The
 * origins and the key choice are written only by doSave, which then logs the user in again with
 * the same credentials, rebuilds the API, and schedules a process restart.
 */
package com.fs.boilerplate.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.storage.Storage;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity {
  @BindView(R.id.etWebViewOrigin) EditText etWebViewOrigin;
  @BindView(R.id.etApiOrigin) EditText etApiOrigin;
  @BindView(R.id.adsTestPlaces) CheckBox adsTestPlaces;
  @BindView(R.id.chbJsDebug) CheckBox chbJsDebug;
  @BindView(R.id.llWebViewHints) FlexboxLayout llWebViewHints;
  @BindView(R.id.llApiHints) FlexboxLayout llApiHints;
  @BindView(R.id.tvAppVersion) TextView tvAppVersion;
  @BindView(R.id.tvPushToken) TextView tvPushToken;
  @BindView(R.id.ibPushCopy) AppCompatImageButton ibPushCopy;

  @BindView(R.id.llMetrica) LinearLayout llMetrica;
  @BindView(R.id.spMetrica) AppCompatSpinner spMetrica;

  @Inject Context context;
  @Inject RoutingRepository routingManager;
  @Inject AuthRepository authManager;
  @Inject AppApiManager appApiManager;
  @Inject PushRepository pushRepository;
  @Inject @PersistStorage Storage persistStorage;
  private boolean isHostChanged = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so the fields are already set when any base-class
    // onCreate code runs.
    App.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    ButterKnife.bind(this);
    // Settings
    etWebViewOrigin.setText(persistStorage.getString("routing_origin_webview", null));
    etApiOrigin.setText(persistStorage.getString("routing_origin_api", null));
    chbJsDebug.setChecked(persistStorage.getBoolean("js_debug_enabled", false));
    adsTestPlaces.setChecked(persistStorage.getBoolean("ads_test_places_enabled", false));
    tvAppVersion.setText("AppVersion: 1.0.108-kiss-cruise");

    String defaultHost = routingManager.getWebViewOrigin();
    String defaultApi = routingManager.getApiOrigin();
    etWebViewOrigin.setHint(defaultHost);
    etApiOrigin.setHint(defaultApi);
    // Each comma-separated entry becomes a button that fills the field above it with that origin.
    layoutHints("https://app.sample.example,http://localhost:8080,http://stage-app.sample.example", llWebViewHints, etWebViewOrigin);
    layoutHints("https://api.sample.example,http://stage-api.sample.example,https://debug.sample.example", llApiHints, etApiOrigin);
    // Push
    tvPushToken.setText(pushRepository.getToken());
    // The token is read again on each tap rather than taken from the label, so the current token
    // is the one copied.
    ibPushCopy.setOnClickListener(view -> {
      toast(copyToClipboard(pushRepository.getToken()) ? "Copied" : "Cant't copy");
    });
    // Metrica
    setupAppMetrica();
  }

  /**
   * Index 0 is Production and index 1 is Development. doSave maps the selected index back to a
   * key, so this list order must match the two branches there.
   */
  private void setupAppMetrica() {
    List<String> metrica = new ArrayList<>();
    metrica.add("Production");
    if (!TextUtils.isEmpty("YOUR_METRICA_DEBUG_API_KEY")) {
      metrica.add("Development");
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_settings_metrica, R.id.tvName, metrica);
    spMetrica.setAdapter(adapter);
    // Any stored key other than the release key selects index 1.
    if (routingManager.getYandexApiKey().equals("YOUR_METRICA_RELEASE_API_KEY")) {
      // Set to Production
      spMetrica.setSelection(0);
    } else {
      // Set to Development
      spMetrica.setSelection(1);
    }
  }

  private void toast(String message) {
    Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Returns false instead of throwing when the clipboard service or the copy fails.
   */
  private boolean copyToClipboard(String text) {
    try {
      final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
      final ClipData clip = ClipData.newPlainText("FS:PushToken", text);
      clipboard.setPrimaryClip(clip);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A null or empty hints string adds nothing. Entries are split on commas without trimming, so
   * "a, b" gives buttons "a" and " b".
   */
  private void layoutHints(String hints, ViewGroup hintView, EditText editText) {
    if (hints == null || hints.isEmpty()) return;
    String[] hostArray = hints.split(",");
    for (String hostname : hostArray) {
      Button hostButton = new Button(llWebViewHints.getContext());
      hostButton.setText(hostname);
      hostButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
      // The lambda captures this iteration's hostname, so each button fills in its own entry.
      hostButton.setOnClickListener(view -> editText.setText(hostname));
      hintView.addView(hostButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
  }

  /**
   * Written on every toggle, independent of doSave and the restart it schedules.
   */
  @OnCheckedChanged(R.id.chbJsDebug)
  void onJsDebug(CheckBox button, boolean checked) {
    persistStorage.put("js_debug_enabled", checked);
  }

  @OnCheckedChanged(R.id.adsTestPlaces)
  void onAdsTestPlaces(CheckBox button, boolean checked) {
    persistStorage.put("ads_test_places_enabled", checked);
  }

  @OnClick(R.id.btnSave)
  void save() {
    doSave();
  }

  private void doSave() {
    String webViewOrigin = etWebViewOrigin.getText().toString();
    // Only one trailing slash is removed, because lastIndexOf finds the final slash: "x/" becomes
    // "x", but "x//" becomes "x/".
    if (webViewOrigin.endsWith("/")) { // Clear last slash
      webViewOrigin = webViewOrigin.substring(0, webViewOrigin.lastIndexOf("/"));
    }
    String apiOrigin = etApiOrigin.getText().toString();
    // An empty entry, or one equal to the default origin, removes the override instead of storing
    // it. The API origin is not slash-trimmed, so a default followed by "/" no longer matches and
    // is stored as an override.
    if (!TextUtils.isEmpty(webViewOrigin) && !webViewOrigin.equals("https://app.sample.example")) {
      persistStorage.put("routing_origin_webview", webViewOrigin);
    } else {
      persistStorage.remove("routing_origin_webview");
    }
    if (!TextUtils.isEmpty(apiOrigin) && !apiOrigin.equals("https://api.sample.example")) {
      persistStorage.put("routing_origin_api", apiOrigin);
    } else {
      persistStorage.remove("routing_origin_api");
    }
    // Update auth information
    String userId = authManager.getUserId();
    String accessToken = authManager.getAccessToken();
    String refreshToken = authManager.getRefreshToken();
    authManager.logout();
    authManager.login(userId, accessToken, refreshToken);
    // Create api
    appApiManager.createApi();
    // Metrica selected
    if (spMetrica.getSelectedItemPosition() == 0) {
      routingManager.setYandexApiKey("YOUR_METRICA_RELEASE_API_KEY");
    } else {
      routingManager.setYandexApiKey("YOUR_METRICA_DEBUG_API_KEY");
    }
    // Reload app
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(() -> ProcessPhoenix.triggerRebirth(this), 500);
  }

  /**
   * Finishing after the start keeps this screen out of the back stack.
   */
  @OnClick(R.id.btnOpenAdDebug)
  public void openAdvDebug() {
    startActivity(new Intent(this, AdDebugActivity.class));
    finish();
  }
}
