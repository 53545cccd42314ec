/*
 * Helpers for the ad containers. They read text assets, give the app's display name, and pair the
 * advertising id with an inflated layout in one cached Observable. They also give a location
 * Observable that completes without a value when no location can be had. getZippedIfaAndVIew ties
 * two Observables together: one fetches the id on a background AsyncTask, the other inflates the
 * layout on the UI thread. Both emit on the main thread. The zipped pair is replayed to every
 * later subscriber, so the id lookup and the inflation run only once per returned Observable.
 */
package me.garrera.ads.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class GarreraUtils {
    public static final String GARRERA_SDK_BASE_URL = "https://adsdk.example/";
        public static final String GARRERA_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.86 Safari/537.36";

    public static String readTemplate(Activity activity, String templateName) {
        InputStream inputStream = null;
        BufferedReader br = null;

        // readLine drops line terminators, so the returned text is the asset's lines run together
        // with no newlines. A missing asset or a read error gives null instead of an exception.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            inputStream = activity.getAssets().open(templateName);
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            return null;
        } finally {
            // Closing the reader also closes the wrapped stream, so the second close acts on an
            // already closed stream and does nothing more.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (br != null)
                    br.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main thread.
     * That is why only the AsyncTask below calls this method. If Play services is missing or the
     * call fails, defaultIfa is returned instead.
     */
    private static String getAdvertisingId(Activity activity, String defaultIfa) {
        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
        }

        return idInfo != null ? idInfo.getId() : defaultIfa;
    }

    private static Observable<String> getAdvertisingIdAsObservable(Activity activity, String defaultIfa) {
        return Observable.create(subscriber -> {
            // A new AsyncTask is made for each subscription. It has to be executed from the main
            // thread, which BaseAdContainer ensures with subscribeOn(mainThread).
            AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... voids) {
                    return getAdvertisingId(activity, defaultIfa);
                }

                @Override
                protected void onPostExecute(String ifa) {
                    // onPostExecute runs on the main thread, so the id is emitted there and the
                    // Observable completes after that one value.
                    subscriber.onNext(ifa);
                    subscriber.onComplete();
                }
            };

            asyncTask.execute();
        });
    }

    private static Observable<View> inflateLayoutAsObservable(Activity activity, int layoutId) {
        return Observable.create(subscriber ->
                activity.runOnUiThread(() -> {
                    // Inflating with a null parent gives a detached root view, which can later be
                    // attached by whichever activity shows it.
                    View view = activity.getLayoutInflater().inflate(layoutId, null);
                    subscriber.onNext(view);
                    subscriber.onComplete();
                }));
    }

    public static Observable<ZippedIfaAndView> getZippedIfaAndVIew(Activity activity, String defaultIfa, int layoutId) {
        // zip waits for one value from each source before building the pair.
        // replay(1).autoConnect() starts both sources on the first subscription and caches the
        // pair. Each later subscriber gets the same id and the same View object at once.
        return Observable.zip(getAdvertisingIdAsObservable(activity, defaultIfa), inflateLayoutAsObservable(activity, layoutId),
                ZippedIfaAndView::new)
                .replay(1)
                .autoConnect();
    }

    public static String getApplicationName(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is not a string resource. In that case the raw
        // nonLocalizedLabel from the manifest is used.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() :
                activity.getString(stringId);
    }

    /**
     * Never emits an error for missing permission or a failed lookup; it completes without a
     * location (RxJava carries no null) so the ad request can go ahead without one.
     */
    public static Observable<Location> getLocationAsObservable(Activity activity, boolean alwaysRequestLocation) {

        // Runs when the method is called, not on subscription. On API 23 and above it asks for
        // fine location only when neither fine nor coarse location is granted. requestPermissions
        // returns at once, so a grant arriving later only helps later calls.
        if (alwaysRequestLocation && (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            activity.requestPermissions(perms, 6969);
        }

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

        return Observable.create(emitter -> {
            // Checked again at subscribe time, because the permission state may have changed since
            // the Observable was built.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                emitter.onComplete();
                return;
            }

            // Task listeners added without an executor run on the main thread, so the emitter is
            // driven from there.
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        // There may be no last location.
                        if (location != null) {
                            emitter.onNext(location);
                        }
                        emitter.onComplete();
                    })
                    .addOnFailureListener(e -> {
                        emitter.onComplete();
                    });
        });
    }

    /**
     * Immutable pair handed to BaseAdContainer.load(). ifa is the advertising id or the default,
     * and view is the inflated interstitial layout.
     */
    public static class ZippedIfaAndView {
        public final String ifa;
        public final View view;

        ZippedIfaAndView(String ifa, View view) {
            this.ifa = ifa;
            this.view = view;
        }
    }
}
