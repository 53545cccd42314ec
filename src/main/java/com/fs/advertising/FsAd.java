/*
 * Keeps ad places keyed by integer id, creating or reusing one on load and presenting it once its
 * status is LOADED. Place callbacks come back through placeStatusDidChanged and the provider
 * methods, and each is forwarded to the single Delegate, which must be set before present,
 * fetchAdUnits or any callback runs. Presenting a LOADING place into an activity parks a
 * SuspendedPresentation for that id, shows the activity's loader and posts a 15 s timeout on the
 * main looper. A later LOADED status presents it, while FAILED or the timeout discards it and
 * hides the loader. Every step is also appended to a rolling in-memory log.
 */
package com.fs.advertising;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fs.advertising.FsAdPlace.PlaceStatus;
import com.fs.advertising.di.AppComponent;
import com.fs.advertising.di.DaggerAppComponent;
import com.fs.advertising.repository.FsAdRepository;

import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import static com.fs.advertising.FsAdPlace.PlaceStatus.LOADED;

@SuppressWarnings("UnusedDeclaration")
public class FsAd implements FsAdPlace.PlaceDelegate {
  public static final String FLAG_SHOW_OVERLAY_TIMER = "show_overlay_timer";

  public static final String TYPE_INTERSTITIAL = "interstitial";
  public static final String TYPE_BANNER = "banner";
  public static final String TYPE_NATIVE = "native";
  public static final String TYPE_REWARDED = "rewarded";

  private Context mContext;
  private FsAd.Delegate mDelegate;
  /**
   * Keyed by place id; addPlace or load with an id already present reuses or replaces that entry.
   */
  private HashMap<Integer, FsAdPlace> places = new HashMap<>();
  /**
   * At most one pending presentation per place id; entries leave on LOADED, FAILED, timeout or
   * replacement.
   */
  private HashMap<Integer, SuspendedPresentation> mSuspendedPresentations = new HashMap<>();
  /**
   * Oldest record first; writeLog caps its size.
   */
  private ArrayList<FsAd.LogRecord> log = new ArrayList<>();

  /**
   * Bound to the main looper, so timeout jobs run on the UI thread, and SuspendedPresentation
   * cancels them through this same handler.
   */
  private Handler timeoutHandler;

  /**
   * Static and overwritten by every constructor call, so getAppComponent returns the component of
   * the most recently built FsAd, or null before any.
   */
  private static AppComponent appComponent;

  public static AppComponent getAppComponent() {
    return appComponent;
  }

  public FsAd(Context context, @NotNull FsAdRepository repository, @NotNull FsAdStorage storage) {
    mContext = context;
    timeoutHandler = new Handler(Looper.getMainLooper());
    appComponent = DaggerAppComponent.factory().create(repository, storage);
  }

  public FsAdPlace getPlace(int id) {
    return places.get(id);
  }

  /**
   * Unlike load, this does not register FsAd as the place's delegate.
   */
  public void addPlace(@NotNull FsAdPlace place) {
    places.put(place.getId(), place);
  }

  /**
   * Reuses an existing place for this id; name and isBanner only apply when the place is
   * first created.
   */
  public void load(Activity activity, String name, int id, boolean isBanner) {
    writeLog(String.format("%s %s", name, id), "Load", null);

    FsAdPlace place = places.get(id);
    if (place == null) {
      place = new FsAdPlace(mContext, name, id, isBanner, this);
      place.setDelegate(this);
      places.put(id, place);
    }
    place.load(activity);
  }

  /**
   * LOADED presents at once; LOADING tells the delegate, then waits for the place through
   * suspendPlace; any other status does nothing past the log entry; an unknown id only logs
   * "Unexisted".
   */
  public void present(int id, FsAdActivity activity, Bundle params) {
    FsAdPlace place = places.get(id);

    if (place == null) {
      writeLog(String.valueOf(id), "Present", "Unexisted");
      return;
    }
    writeLog(place.getLogName(), "Present", String.format("Status: %s %s", place.getName(), place.getStatus().name()));

    switch (place.getStatus()) {
      case LOADED:
        place.present(activity, params);
        break;
      case LOADING:
        mDelegate.suspendedPlaceAttempt(place);
        suspendPlace(place, activity, params);
        break;
      default:
    }
  }

  /**
   * Presents only when LOADED; a LOADING place is not suspended here, only logged.
   */
  public void present(int id, ViewGroup container, Bundle params) {
    FsAdPlace place = places.get(id);

    if (place == null) {
      writeLog(String.valueOf(id), "Present", "Unexisted");
      return;
    }
    writeLog(place.getLogName(), "Present", String.format("Status: %s %s", place.getName(), place.getStatus().name()));

    switch (place.getStatus()) {
      case LOADED:
        place.present(container, params);
      default:
    }
  }

  /**
   * Null means no place with this id, as distinct from any status.
   */
  public PlaceStatus getPlaceStatus(int id) {
    FsAdPlace place = places.get(id);
    if (place == null) return null;

    return place.getStatus();
  }

  public abstract static class AdUnitsFetchHandler {
    public abstract void onSuccess(ArrayList<FsAdUnit> units);

    public abstract void onError(String message);
  }

  /**
   * Units come entirely from the delegate; the handler is passed through untouched.
   */
  public void fetchAdUnits(@NotNull FsAdPlace place, @NotNull AdUnitsFetchHandler fetchHandler) {
    mDelegate.fetchAdUnits(place, fetchHandler);
  }

  public boolean getIsUnitsCacheEnabled() {
    return mDelegate.getIsUnitsCacheEnabled();
  }

  /**
   * The status is logged and forwarded before any pending presentation is handled; statuses other
   * than LOADED and FAILED leave it pending, so its timeout still runs.
   */
  @Override
  public void placeStatusDidChanged(@NotNull FsAdPlace place, @NotNull PlaceStatus status, FsAdUnit unit, boolean muted, String message) {
    writeLog(place.getLogName(), String.format("Status %s", status.name()), null);
    mDelegate.adPlaceStatusDidChange(place, status, unit, muted, message);

    SuspendedPresentation presentation = mSuspendedPresentations.get(place.getId());
    if (presentation == null) return;

    switch (status) {
      case LOADED:
        writeLog(place.getLogName(), "Suspend Loaded", null);
        mDelegate.suspendedPlaceLoaded(place);
        // Removing the entry before present means a status callback fired during present no longer
        // finds it.
        mSuspendedPresentations.remove(place.getId());
        presentation.present();
        break;
      case FAILED:
        writeLog(place.getLogName(), "Suspend Failed", null);
        mDelegate.suspendedPlaceFailed(place);
        mSuspendedPresentations.remove(place.getId());
        presentation.destroy();
        break;
    }
  }

  @Override
  public void placeProviderStartLoading(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider) {
    mDelegate.adPlaceProviderStartLoading(place, unit, provider);
  }

  @Override
  public void placeProviderDidFailed(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, FsAdProvider provider, boolean isLast) {
    mDelegate.adPlaceProviderDidFailed(place, unit, provider, isLast);
  }

  @Override
  public void placeProviderTimeOver(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider, boolean isLast) {
    mDelegate.adPlaceProviderTimeOver(place, unit, provider, isLast);
  }

  /**
   * A second suspension for the same id first destroys the earlier one, cancelling its timeout;
   * presenting twice while LOADING therefore leaves one job, due 15 s after the second call.
   */
  private void suspendPlace(@NotNull FsAdPlace place, FsAdActivity activity, Bundle params) {
    writeLog(place.getLogName(), "Suspend", null);
    SuspendedPresentation presentation = mSuspendedPresentations.get(place.getId());
    if (presentation != null) {
      presentation.destroy();
    }

    // The loader stays up until present, destroy or the timeout job hides it.
    activity.showAdLoader();

    // The entry is looked up when the job runs, and the delegate hears of the time-out even if no
    // entry remains.
    Runnable job = () -> {
      writeLog(place.getLogName(), "Suspend Time Over", null);
      SuspendedPresentation timeoutPresentation = mSuspendedPresentations.get(place.getId());
      if (timeoutPresentation != null) {
        timeoutPresentation.destroy();
        mSuspendedPresentations.remove(place.getId());
      }
      mDelegate.suspendedPlaceTimeOver(place);
    };

    // The job waits as long as a provider's default load timeout.
    presentation = new SuspendedPresentation(place, activity, params, timeoutHandler, job);
    mSuspendedPresentations.put(place.getId(), presentation);
    // 15000 ms, that is 15 s after suspension.
    timeoutHandler.postDelayed(job, 15000L);
  }

  public FsAd.Delegate getDelegate() {
    return mDelegate;
  }

  public void setDelegate(FsAd.Delegate delegate) {
    mDelegate = delegate;
  }

  /**
   * At capacity, remove(0) shifts the list, so each insert copies the other 99 records.
   */
  public void writeLog(@NotNull String label, @NotNull String title, String description) {
    // Keep only the most recent 100 records
    if (log.size() >= 100) {
      log.remove(0);
    }
    log.add(new FsAd.LogRecord(label, title, description, System.currentTimeMillis()));
  }

  /**
   * Returns the live list, so later writeLog calls change what the caller holds.
   */
  public ArrayList<FsAd.LogRecord> getLog() {
    return log;
  }

  /**
   * Non-static inner class: each record holds a reference to its FsAd.
   */
  public class LogRecord {
    private String mLabel;
    private String mTitle;
    private String mDescription;
    private long mTimestamp;

    public LogRecord(@NotNull String label, @NotNull String title, String description, long timestamp) {
      this.mLabel = label;
      this.mTitle = title;
      this.mDescription = description;
      this.mTimestamp = timestamp;
    }

    public String getLabel() {
      return mLabel;
    }

    public String getTitle() {
      return mTitle;
    }

    public String getDescription() {
      return mDescription;
    }

    public long getTimestamp() {
      return mTimestamp;
    }

    @Override
    public String toString() {
      Date date = new Date(getTimestamp());
      // Single-letter fields are not zero-padded, so a minute or second below 10 prints as one
      // digit; a new formatter is built on each call.
      @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("y-M-d H:m:s.S", Locale.getDefault());

      // A null description prints as "null".
      return String.format("%s\n%s\n%s\n%s", format.format(date), getLabel(), getTitle(), getDescription());
    }
  }

  /**
   * Carries what a deferred present needs together with its timeout job, so either outcome can
   * cancel that job.
   */
  private class SuspendedPresentation {
    FsAdPlace mPlace;
    FsAdActivity mActivity;
    Bundle mParams;
    private Handler mTimeoutHandler;
    private Runnable mTimeoutJob;

    SuspendedPresentation(FsAdPlace place, FsAdActivity activity, Bundle params, Handler timeoutHandler, Runnable timeoutJob) {
      mPlace = place;
      mActivity = activity;
      mParams = params;
      mTimeoutHandler = timeoutHandler;
      mTimeoutJob = timeoutJob;
    }

    /**
     * Ends the wait without presenting: cancels the timeout and hides the loader.
     */
    void destroy() {
      mTimeoutHandler.removeCallbacks(mTimeoutJob);
      if (mActivity == null) return;
      mActivity.hideAdLoader();
    }

    void present() {
      mTimeoutHandler.removeCallbacks(mTimeoutJob);
      if (mActivity == null) return;
      mActivity.hideAdLoader();

      // The status is checked again, so a place no longer LOADED is not shown even though the
      // loader was hidden.
      if (mPlace.getStatus() != LOADED) return;
      mPlace.present(mActivity, mParams);
    }
  }

  /**
   * Receives every event FsAd forwards, plus the four suspension events, and supplies ad units and
   * the cache setting.
   */
  public interface Delegate {
    /**
     * muted is placeStatusDidChanged's flag: true when a loaded place reports LOADED again.
     */
    void adPlaceStatusDidChange(FsAdPlace place, PlaceStatus status, FsAdUnit unit, boolean muted, String message);

    void adPlaceProviderStartLoading(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider);

    void adPlaceProviderDidFailed(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, FsAdProvider provider, boolean isLast);

    void adPlaceProviderTimeOver(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider, boolean isLast);

    void fetchAdUnits(@NotNull FsAdPlace place, @NotNull AdUnitsFetchHandler fetchHandler);

    boolean getIsUnitsCacheEnabled();

    void suspendedPlaceAttempt(@NotNull FsAdPlace place);

    void suspendedPlaceFailed(@NotNull FsAdPlace place);

    void suspendedPlaceLoaded(@NotNull FsAdPlace place);

    void suspendedPlaceTimeOver(@NotNull FsAdPlace place);
  }

  /**
   * Numeric provider ids; getProviderNameById takes their decimal strings.
   */
  public static final int PROVIDER_YANDEX = 1;
  public static final int PROVIDER_MYTARGET = 2;
  public static final int PROVIDER_FACEBOOK = 23;
  public static final int PROVIDER_ADMOB = 20;
  public static final int PROVIDER_MOPUB = 24;
  public static final int PROVIDER_DOUBLE = 17;
  public static final int PROVIDER_UNITY = 36;
  public static final int PROVIDER_APPLOVIN = 37;
  public static final int PROVIDER_IRONSOURCE = 38;
  public static final int PROVIDER_ADCOLONY = 39;
  public static final int PROVIDER_GARRERA = 46;
  public static final int PROVIDER_CLEVER = 53;

  /**
   * Maps a provider id string to a short display name; an unmatched id comes back unchanged, so
   * "99" returns "99".
   */
  public static String getProviderNameById(@NotNull String id) {
    switch (id) {
      case "1":
        return "Yandex";
      case "2":
        return "MT";
      case "23":
        return "FB";
      case "20":
        return "Admob";
      case "24":
        return "MoPub";
      case "17":
        return "Dobule";
      case "36":
        return "Unity";
      case "37":
        return "AppLovin";
      case "38":
        return "IronSource";
      case "39":
        return "AdColony";
      case "46":
        return "Garrera";
      default:
        return id;
    }
  }
}
