/*
 * Main screen of the app: a WebView page framed by a loading panel, a network-error panel and an
 * optional ad debug button. onCreate binds the views and sets up the WebView through the base
 * class. It then builds a start URL kept on the configured origin, loads it, records a push click
 * when the launch came from one, and starts the loader. Lifecycle events, back presses and
 * incoming push data are passed on to the page as bridge calls. The loader runs two timer tasks
 * that animate progress and text until showNetworkError or a call to hideLoader stops them.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.boilerplate.App;
import com.fs.boilerplate.R;
import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.Storage;
import com.fs.boilerplate.ui.view.KcProgress;
import com.fs.boilerplate.webview.FsWebActivity;
import com.galbelio.GalbeLioLib;
import com.galbelio.callback.GalbeLioConsumeSuspendedCallback;
import com.galbelio.callback.GalbeLioInitCallback;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MainActivity extends BaseWebViewActivity implements FsWebActivity {
    public static final int REQUEST_CODE_APP_UPDATE = 1;
    public static final int REQUEST_CODE_SETTINGS = 2;
    /**
     * Intent extra keys read in onCreate: the first holds a path appended to the origin, and the
     * second holds the push type used for metrics.
     */
    public static final String EXTRA_URL = "com.fs.boilerplate.EXTRA_URL";
    public static final String PUSH_EXTRA_TYPE = "com.fs.boilerplate.EXTRA_PUSH_TYPE";

    @Inject
    AppApiManager appApiManager;

    @Inject
    PushRepository pushRepository;

    @Inject
    StatRepository statRepository;

    @Inject
    AuthRepository authRepository;

    @Inject
    GalbeLioLib billingManager;

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.rlNetworkError)
    RelativeLayout rlNetworkError;

    @BindView(R.id.mainView)
    RelativeLayout mainView;

    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;

    @BindView(R.id.kcLoader)
    KcProgress kcProgress;

    @BindView(R.id.tvLoader)
    TextView tvLoader;

    @BindView(R.id.btnAdvDebug)
    Button mBtnAdvDebug;

    @BindView(R.id.rlPreloader)
    RelativeLayout mRlPreloader;

    @Inject
    RoutingRepository routingRepository;

    @AuthorizedStorage
    @Inject
    Storage authStorage;

    @PersistStorage
    @Inject
    Storage persistStorage;

    @Inject
    AdRepository adRepository;

    /**
     * Number of back presses in the current burst; presses belong to one burst while each comes
     * within 1000 ms of the previous one.
     */
    private int mLastBackCounter;
    private Timer timer;
    private String retryUrl;
    private int mBottomBannerPlaceId = 0;
    private int mBottomBannerLastTimeout = 30;
    private boolean mLastBannerState = false;
    private boolean activityInBackground = false;

    public MainActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class's own fields are injected before the base onCreate injects its own, so all
        // are set before anything below runs.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Views must be bound before initWebView, which needs the bound webView.
        ButterKnife.bind(this);

        initWebView(webView);

        Intent intent = getIntent();
        final String relativeUrl = intent.getStringExtra(EXTRA_URL);
        final String origin = routingRepository.getWebViewOrigin();
        String startUrl = origin + (relativeUrl == null ? "" : relativeUrl);
        // A relative part that changes the scheme or authority, such as a suffix that extends the
        // host name, fails the check, and the origin is loaded instead.
        if (!hasSameOrigin(startUrl, origin)) {
            startUrl = origin;
        }
        loadUrl(startUrl);

        if (intent.hasExtra(PUSH_EXTRA_TYPE)) {
            String pushType = intent.getStringExtra(PUSH_EXTRA_TYPE);

            // The same payload goes to both metric services, with the push type placed inside a
            // JSON string.
            statRepository.metricaEvent("push", String.format("{ \"Click\": {\"Type\": \"%s\"} }", pushType));
            statRepository.amplitudeEvent("push", String.format("{ \"Click\": {\"Type\": \"%s\"} }", pushType));
        }

        pushRepository.tryToSubscribe();

        consumeSuspendedPurchases();

        // The loader is shown after the load starts and stays until showNetworkError or a caller
        // of hideLoader ends it.
        showLoader();
        hideUi();

        adRepository.onActivityCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_APP_UPDATE:
                if (resultCode == RESULT_OK) {
                    showToast("Приложение обновлено");
                }
                break;

            // After a successful settings change, the activity closes and a fresh one starts 500
            // ms later. The application context is used because this activity is already
            // finishing.
            case REQUEST_CODE_SETTINGS:
                if (resultCode == RESULT_OK) {
                    finish();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(
                            () -> startActivity(new Intent(App.getContext(), MainActivity.class)),
                            500
                    );
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityInBackground = true;
        // The page is told of pause and resume; mWebViewBridge exists here because initWebView ran
        // in onCreate.
        mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('on_pause');");
        adRepository.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityInBackground = false;

        // Read on every resume, so a change to the flag shows without restarting the activity.
        final boolean showAdDebugButton = persistStorage.getBoolean("show_ad_debug_button", false);
        mBtnAdvDebug.setVisibility(showAdDebugButton ? View.VISIBLE : View.GONE);
        mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('on_resume');");
        adRepository.onActivityResume(this);
    }

    @Override
    protected void onDestroy() {
        // A loader still showing has its timer running; it ends with the screen.
        stopTimer();

        super.onDestroy();
    }

    private long mLastBackTime = 0;

    @Override
    public void onBackPressed() {
        // Trace: a press after a gap of more than one second sets the count to 1 and sends
        // go_back. A second press within a second shows the toast without going back, and a third
        // within a second of that finishes the activity.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastBackTime > 1000) {
            mLastBackTime = curTime;
            mLastBackCounter = 1;
        } else {
            mLastBackTime = curTime;
            mLastBackCounter++;

            if (mLastBackCounter == 2) {
                showToast("Press back to exit");
                return;
            } else if (mLastBackCounter == 3) {
                finish();
                return;
            }
        }

        runOnUiThread(() -> mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('go_back');"));
    }

    private void showToast(String msg) {
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares scheme and encoded authority (user info, host and port), so path, query and
     * fragment may differ. TextUtils.equals treats two nulls as equal.
     */
    private static boolean hasSameOrigin(String url, String origin) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(origin);
        return TextUtils.equals(target.getScheme(), base.getScheme())
                && TextUtils.equals(target.getEncodedAuthority(), base.getEncodedAuthority());
    }

    /**
     * The billing connection is opened only to consume suspended purchases. It is closed both
     * after completion and on init failure, so it is not left open.
     */
    private void consumeSuspendedPurchases() {
        billingManager.initConnection(this, new GalbeLioInitCallback() {
            @Override
            public void initSuccessful() {
                billingManager.consumeSuspendedPurchases(new GalbeLioConsumeSuspendedCallback() {
                    @Override
                    public void onComplete() {
                        billingManager.closeConnection();
                    }
                });
            }

            @Override
            public void initError(int errorCode, String errorMessage) {
                billingManager.closeConnection();
            }
        });
    }

    /**
     * json is inserted as raw script text, so it must be a valid JavaScript expression such as an
     * object literal. The call is posted to the UI thread so it can be made from any thread.
     */
    public void receiveRemoteNotification(String json) {
        runOnUiThread(() -> {
            mWebViewBridge.execJs("window.webviewBridgeJs.invokeMethod('receive_push', " + json + ");");
        });
    }

    @OnClick(R.id.btnAdvDebug)
    public void onShowAdvDebug() {
        startActivity(new Intent(this, AdDebugActivity.class));
    }

    @Override
    public void showNetworkError(String url) {
        // Ends the loader first so it does not animate behind the error panel; the url is kept for
        // onRetry.
        hideLoader();
        rlNetworkError.setVisibility(View.VISIBLE);
        retryUrl = url;
    }

    /**
     * progress and loaderTextIndex are changed by the timer callbacks on the UI thread and reset
     * at every showLoader.
     */
    int progress = 10;
    int loaderTextIndex = 0;

    public void showLoader() {
        progress = 10;
        loaderTextIndex = 0;
        TransitionManager.beginDelayedTransition(mainView);
        rlLoader.setVisibility(View.VISIBLE);
        // Cancelling the previous timer keeps a single pair of tasks running, even when showLoader
        // is called repeatedly.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so they skip work after destruction
                // and post view updates to the UI thread.
                if (isDestroyed()) {
                    return;
                }

                runOnUiThread(() -> {
                    if (progress < 90) {
                        // Adds 0, 1 or 2 every 500 ms while progress is under 90, so it stops at
                        // 91 at most, e.g. 89 + 2.
                        progress += new Random().nextInt(3);
                        kcProgress.setProgress(progress);
                    }
                });
            }
        }, 0, 500);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }

                runOnUiThread(() -> {
                    // With four texts, the shown index cycles 0, 1, 2, 0 every 1500 ms, leaving
                    // the fourth for hideLoader.
                    String[] arr = getResources().getStringArray(R.array.progress_texts);
                    String text = arr[loaderTextIndex] + "...";
                    tvLoader.setText(text);
                    // the last text is reserved for the finished state
                    loaderTextIndex = (loaderTextIndex + 1) % (arr.length - 1);
                });
            }
        }, 0, 1500);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        // Clearing the reference makes a second stopTimer, as from hideLoader followed by
        // onDestroy, do nothing.
        timer = null;
    }

    public void hideLoader() {
        stopTimer();

        // Jumps to 100 and shows the final text; the panel hides 500 ms later, so the finished
        // state is briefly visible.
        progress = 100;
        kcProgress.setProgress(progress);

        String[] arr = getResources().getStringArray(R.array.progress_texts);
        String text = arr[arr.length - 1] + "...";
        tvLoader.setText(text);
        // Handler() binds to the calling thread's looper, so hideLoader must be called from a
        // thread with a looper, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> rlLoader.setVisibility(View.GONE), 500);
    }

    @OnClick(R.id.btnRetry)
    void onRetry() {
        rlNetworkError.setVisibility(View.GONE);

        String url = retryUrl;
        // Falls back to the origin when no url was saved or the saved one is empty.
        if (url == null || TextUtils.isEmpty(url)) {
            url = routingRepository.getWebViewOrigin();
        }

        loadUrl(url);

        // The loader is shown again because showNetworkError hid it.
        showLoader();
    }

    @Override
    public void handleNoWayBack() {

    }
}
