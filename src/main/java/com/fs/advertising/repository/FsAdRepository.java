/*
 * Turns FsAd's delegate callbacks into analytics events and fetches each place's ad-unit queue
 * from a remote rotation API. The constructor makes the FsAd with this repository as delegate,
 * injects the API manager and then builds the API. Status changes reach registered listeners
 * first, then, unless muted, become named events. Every place event goes through trackPlaceEvent,
 * which adds place, user and unit fields before the subclass's logEvent. fetchAdUnits returns fake
 * units when FakeAdMediator is enabled; otherwise it turns each returned unit and its child blocks
 * into FsAdUnit objects for the handler.
 */
package com.fs.advertising.repository;

import android.content.Context;

import com.cleversolutions.ads.MediationManager;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdStorage;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.network.AdmediatorApiManager;
import com.fs.advertising.network.FakeAdMediator;
import com.fs.advertising.network.pojo.AdmediatorRotationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the event sinks (logEvent, trackAdError, trackJsonError) and the
 * MediationManager; the tracking and fetching logic is shared here.
 */
public abstract class FsAdRepository implements FsAd.Delegate {

    /**
     * Listeners are called in the order added; add does not check for duplicates, so a listener
     * added twice is called twice.
     */
    private List<FsAdPlaceStatusChangeListener> mStatusChangeListeners = new ArrayList<>();
    private FsAd mAd;
    /**
     * Read at call time when building requests and event params, so set them before the first
     * fetch; unset values go out as null, and as the text "null" in the formatted log line.
     */
    private String appToken, appId, appVersion, userId;

    /**
     * Package-visible so the injector in this package can assign it; it stays null until the
     * constructor's inject call.
     */
    @Inject
    AdmediatorApiManager admediatorApiManager;

    private FsAdStorage storage;

    public FsAdRepository(Context context, FsAdStorage storage) {
        mAd = new FsAd(context, this, storage);
        mAd.setDelegate(this);

        this.storage = storage;

        // Must run before createApi below, which would otherwise be called on a null field.
        FsAd.getAppComponent().inject(this);

        admediatorApiManager.createApi();
    }

    public FsAd getAd() {
        return mAd;
    }

    public void setAppToken(String token) {
        appToken = token;
    }

    public void setAppId(String id) {
        appId = id;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setAppVersion(String ver) {
        appVersion = ver;
    }

    public void addPlaceStatusChangeListener(FsAdPlaceStatusChangeListener listener) {
        mStatusChangeListeners.add(listener);
    }

    /**
     * Removes only the first entry that is the same object (==, not equals); a listener added
     * twice keeps one entry, and an unknown listener changes nothing.
     */
    public void removePlaceStatusChangeListener(FsAdPlaceStatusChangeListener listener) {
        for (int i = 0; i < mStatusChangeListeners.size(); i++) {
            if (mStatusChangeListeners.get(i) == listener) {
                mStatusChangeListeners.remove(i);
                return;
            }
        }
    }

    /**
     * Listeners are notified before the muted check, so they see every change while muted changes
     * produce no analytics event.
     */
    @Override
    public void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status, FsAdUnit unit, boolean muted, String errorMessage) {
        for (FsAdPlaceStatusChangeListener listener : mStatusChangeListeners) {
            listener.adPlaceStatusDidChange(place, status);
        }
        if (muted) {
            return;
        }
        switch (status) {
            case LOADING:
                trackLoading(place, unit);
                break;
            case LOADED:
                trackLoaded(place, unit);
                break;
            case OPENING:
                trackPlaceEvent("Place Opening", place.getId(), place, unit, null);
                break;
            case OPENED:
                trackOpened(place, unit);
                break;
            case CLICKED:
                trackClicked(place, unit);
                break;
            case REWARDED:
                trackPlaceEvent("Place Rewarded", place.getId(), place, unit, null);
                break;
            case CLOSED:
                trackPlaceEvent("Place Closed", place.getId(), place, unit, null);
                break;
            case FAILED:
                // FAILED is the only status that adds the error message, under "Source".
                HashMap<String, String> args = new HashMap<>();
                args.put("Source", errorMessage);
                trackPlaceEvent("Place Failed", place.getId(), place, unit, args);
                break;
        }
    }

    @Override
    public void adPlaceProviderStartLoading(FsAdPlace place, FsAdUnit unit, FsAdProvider provider) {
        trackPlaceEvent("Place Provider Loading", place.getId(), place, unit, null);
    }

    /**
     * "Is Last" is added only when true; otherwise the map stays empty and adds nothing to the
     * event.
     */
    @Override
    public void adPlaceProviderDidFailed(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLast) {
        HashMap<String, String> args = new HashMap<>();
        if (isLast) {
            args.put("Is Last", "1");
        }
        trackPlaceEvent("Place Provider Failed", place.getId(), place, unit, args);
    }

    @Override
    public void adPlaceProviderTimeOver(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLast) {
        HashMap<String, String> args = new HashMap<>();
        if (isLast) {
            args.put("Is Last", "1");
        }
        trackPlaceEvent("Place Provider Time Over", place.getId(), place, unit, args);
    }

    /**
     * The suspended events use the place's current unit; if it is null, trackPlaceEvent leaves out
     * the unit fields.
     */
    @Override
    public void suspendedPlaceAttempt(FsAdPlace place) {
        trackPlaceEvent("Place Suspended Attempt", place.getId(), place, place.getCurrentUnit(), null);
    }

    @Override
    public void suspendedPlaceTimeOver(FsAdPlace place) {
        trackPlaceEvent("Place Suspended Time Over", place.getId(), place, place.getCurrentUnit(), null);
    }

    @Override
    public void suspendedPlaceFailed(FsAdPlace place) {
        trackPlaceEvent("Place Suspended Failed", place.getId(), place, place.getCurrentUnit(), null);
    }

    @Override
    public void suspendedPlaceLoaded(FsAdPlace place) {
        trackPlaceEvent("Place Suspended Loaded", place.getId(), place, place.getCurrentUnit(), null);
    }

    @Override
    public boolean getIsUnitsCacheEnabled() {
        // The cache is enabled unless the "ad_disabled_cache" flag is stored as true.
        return !storage.getBoolean("ad_disabled_cache", false);
    }

    @Override
    public void fetchAdUnits(final FsAdPlace place, final FsAd.AdUnitsFetchHandler handler) {
        // The Begin event is logged even in fake mode, where no request is made.
        trackPlaceEvent("Place Providers Fetch Begin", place.getId(), place, place.getCurrentUnit(), null);
        if (FakeAdMediator.ENABLED) {
            handler.onSuccess(FakeAdMediator.getFsAdUnits(place));
            return;
        }
        // Logs the full request URL with every query value, under the place's log name.
        mAd.writeLog(place.getLogName(), "Fetch Units Remote", String.format(
                "https://publisher.admediator.ru/api/v1/sdk/rotation/?token=%s&app_id=%s&placement_id=%s&user_id=%s&version_app=%s",
                appToken, appId, place.getId(), userId, appVersion));
        admediatorApiManager.getApi().getAdRotation(appToken, appId, place.getId(), userId, appVersion).enqueue(new Callback<AdmediatorRotationResponse>() {
            @Override
            public void onResponse(Call<AdmediatorRotationResponse> call, Response<AdmediatorRotationResponse> response) {
                // Retrofit returns a null body for an unsuccessful HTTP response, so this branch
                // tracks the status code and passes the response text to onError.
                AdmediatorRotationResponse rotationResponse = response.body();
                if (rotationResponse == null) {
                    trackServerErrorCode(response.code(), String.valueOf(place.getId()));
                    handler.onError(response.toString());
                } else {
                    // Only ret == 1 with non-null data counts as success; any other ret, or null
                    // data, goes to onError without tracking an error code.
                    if (rotationResponse.getRet() == 1 &&
                            rotationResponse.getData() != null) {
                        // The count is the raw size of data, tracked before any unit is converted.
                        trackResponseProvidersCount(place, rotationResponse.getData().size());
                        ArrayList<FsAdUnit> fsAdUnits = new ArrayList<>();
                        for (AdmediatorRotationResponse.Unit unit : rotationResponse.getData()) {
                            FsAdUnit fsAdUnit = new FsAdUnit();
                            fsAdUnit.setBlockId(unit.getAttributes().getBlock_id());
                            fsAdUnit.setProviderId(unit.getProvider_id());
                            fsAdUnit.setNativeTemplateId(unit.getAttributes().getNative_template_id());
                            fsAdUnit.setType(unit.getAttributes().getType());
                            // Only top-level units get the placement id; child units are built
                            // without it.
                            fsAdUnit.setPlacementId(String.valueOf(place.getId()));

                            // Children are read one level deep: a child's own children_blocks are
                            // not converted.
                            if (unit.getChildren_blocks() != null &&
                                    unit.getChildren_blocks().size() > 0) {
                                for (AdmediatorRotationResponse.Unit child : unit.getChildren_blocks()) {
                                    FsAdUnit childFsAdUnit = new FsAdUnit();
                                    childFsAdUnit.setBlockId(child.getAttributes().getBlock_id());
                                    childFsAdUnit.setProviderId(child.getProvider_id());
                                    childFsAdUnit.setNativeTemplateId(child.getAttributes().getNative_template_id());
                                    childFsAdUnit.setType(child.getAttributes().getType());
                                    fsAdUnit.getChildren().add(childFsAdUnit);
                                }
                            }
                            fsAdUnits.add(fsAdUnit);

                            // The check only reports; the unit is already in the queue and stays
                            // there.
                            checkAndTrackError(fsAdUnit, place);

                            mAd.writeLog(place.getLogName(), String.format("Queue: %s", fsAdUnit.getProviderName()), fsAdUnit.getBlockId());
                        }
                        // An empty queue still goes to onSuccess, not onError; only a log line
                        // marks it.
                        if (fsAdUnits.size() == 0) {
                            mAd.writeLog(place.getLogName(), "Remote Queue Empty", null);
                        }
                        handler.onSuccess(fsAdUnits);
                    } else {
                        handler.onError(response.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<AdmediatorRotationResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for a body it could not parse,
                // so both are reported through trackJsonError.
                trackJsonError(String.valueOf(place.getId()), t);
                handler.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Reports a unit whose type is "Unknown" in any letter case, with its place, block, provider
     * and user fields as params.
     */
    private void checkAndTrackError(FsAdUnit unit, FsAdPlace place) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Place Id", unit.getPlacementId());
        params.put("Place Name", place.getName());
        params.put("Unit Block Id", unit.getBlockId());
        params.put("Unit Type", unit.getType());
        params.put("Unit Provider Id", unit.getProviderId());
        params.put("Unit Provider Name", unit.getProviderName());
        params.put("User Id", userId);
        if (unit.getType().equalsIgnoreCase("Unknown")) {
            trackAdError("Place incorrect data: unknown type", params);
        }
    }

    /**
     * Sends the count as text, e.g. 3 units give "Ad count" = "3"; unlike trackPlaceEvent it adds
     * no user or unit fields.
     */
    protected void trackResponseProvidersCount(FsAdPlace place, int count) {
        HashMap<String, String> args = new HashMap<>();
        args.put("Place Id", String.valueOf(place.getId()));
        args.put("Place Name", place.getName());
        args.put("Ad count", String.valueOf(count));
        logEvent("Place Providers Fetch Complete", args);
    }

    /**
     * Tracks the server error code.
     * @param errorCode Server response error code.
     * @param placeId Place id.
     */
    protected void trackServerErrorCode(int errorCode, String placeId){
        // Carries only the place id and the status code, e.g. "Error code" = "404", with no place
        // name or user id.
        HashMap<String, String> args = new HashMap<>();
        args.put("Place Id", placeId);
        args.put("Error code", String.valueOf(errorCode));
        logEvent("Place Providers Fetch Error Code", args);
    }

    /**
     * Tracks an intent to show the place, and whether the place is missing or not ready.
     * @param placeId Place id.
     */
    public void trackIntent(int placeId) {
        // A missing place still produces events: "Place Intent" with place name "Unknown" and no
        // status, then "Place Intent Not Initialized".
        FsAdPlace place = getAd().getPlace(placeId);
        HashMap<String, String> args = new HashMap<>();
        if (place == null) {
            mAd.writeLog(String.valueOf(placeId), "Intent", "Unexisted");
        } else {
            mAd.writeLog(place.getLogName(), "Intent", String.format("Status: %s", place.getStatus().name()));
            args.put("Place Status", String.valueOf(place.getStatus()));
        }
        trackPlaceEvent("Place Intent", placeId, place, null, args);
        if (place == null) {
            trackPlaceEvent("Place Intent Not Initialized", placeId, null, null, null);
        } else if (place.getStatus() != FsAdPlace.PlaceStatus.LOADED && place.getStatus() != FsAdPlace.PlaceStatus.LOADING) {
            args = new HashMap<>();
            args.put("Place Status", String.valueOf(place.getStatus()));
            trackPlaceEvent("Place Intent Bad Status", placeId, place, place.getCurrentUnit(), args);
        }
    }

    public abstract MediationManager getManager();

    private void trackLoading(FsAdPlace place, FsAdUnit unit) {
        trackPlaceEvent("Place Loading", place.getId(), place, unit, null);
    }

    private void trackLoaded(FsAdPlace place, FsAdUnit unit) {
        trackPlaceEvent("Place Loaded", place.getId(), place, unit, null);
    }

    private void trackOpened(FsAdPlace place, FsAdUnit unit) {
        trackPlaceEvent("Place Opened", place.getId(), place, unit, null);
    }

    private void trackClicked(FsAdPlace place, FsAdUnit unit) {
        trackPlaceEvent("Place Clicked", place.getId(), place, unit, null);
    }

    /**
     * Builds base params first, then putAll copies args over them, so an args key equal to a base
     * key replaces the base value; a null place is named "Unknown".
     */
    private void trackPlaceEvent(String eventType, int placeId, FsAdPlace place, FsAdUnit unit, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Place Id", String.valueOf(placeId));
        params.put("Place Name", place == null ? "Unknown" : place.getName());
        params.put("User Id", userId);
        if (unit != null) {
            params.put("Unit Block Id", unit.getBlockId());
            params.put("Unit Provider Id", unit.getProviderId());
            params.put("Unit Provider Name", unit.getProviderName());
        }
        if (args != null) {
            params.putAll(args);
        }
        logEvent(eventType, params);
    }

    public void reportNullNativeAd(String blockId) {
        HashMap<String, String> params = new HashMap<>();
        // The block id is sent under the key "Provider Id".
        params.put("Provider Id", blockId);
        logEvent("Native Null", params);
    }

    /**
     * Abstract method for custom logging.
     * @param error Error text.
     * @param params Error params.
     */
    protected abstract void trackAdError(String error, HashMap<String, String> params);

    /**
     * Abstract method for custom json error logging.
     * @param placeId Place id.
     * @param t Error instance.
     */
    protected abstract void trackJsonError(String placeId, Throwable t);

    /**
     * Abstract method for log event.
     *
     * @param eventType Logged event type.
     * @param args      Log event arguments.
     */
    protected abstract void logEvent(String eventType, HashMap<String, String> args);

    /**
     * Listeners get only the place and its new status, not the unit, muted flag or error message.
     */
    public interface FsAdPlaceStatusChangeListener {
        void adPlaceStatusDidChange(FsAdPlace place, FsAdPlace.PlaceStatus status);
    }

}
