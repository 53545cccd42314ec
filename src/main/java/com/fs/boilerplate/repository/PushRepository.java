/*
 * Registers the device's push token with the backend for the signed-in user and removes it again.
 * tryToSubscribe reads the token cached in persistent storage under "fcm_token". When none is
 * cached, it asks Firebase Instance ID for one, caches it and then calls subscribe. subscribe and
 * unsubscribe each send a request through the API from AppApiManager, with the user id from
 * AuthRepository, and report a "push" event to both analytics services through StatRepository. The
 * tokenRetrievedOnce flag keeps tryToSubscribe from starting a second token request while one is
 * still running.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.PersistStorage;
import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.storage.Storage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class PushRepository {

    /**
     * Set when a token request starts and cleared only when it fails; after a success it stays
     * set, and later calls use the cached token instead.
     */
    private boolean tokenRetrievedOnce = false;

    private AuthRepository authRepository;
    private Storage persistStorage;
    private AppApiManager appApiManager;
    private StatRepository statRepository;

    @Inject
    public PushRepository(AuthRepository authRepository, @PersistStorage Storage persistStorage,
                          AppApiManager appApiManager, StatRepository statRepository) {
        this.authRepository = authRepository;
        this.persistStorage = persistStorage;
        this.appApiManager = appApiManager;
        this.statRepository = statRepository;
    }

    /**
     * Returns null until retrieveTokenAndSubscribe has fetched and stored a token.
     */
    public String getToken() {
        return persistStorage.getString("fcm_token", null);
    }

    /**
     * With a stored token this subscribes at once; without one, it asks Firebase for a token unless
     * an earlier request is still running or has succeeded.
     */
    public void tryToSubscribe() {
        // Without a signed-in user there is no id to send, so nothing happens, not even a token
        // request.
        if (!authRepository.isAuthorized()) {
            return;
        }
        String token = getToken();
        if (token != null) {
            subscribe(token);
        } else if (token == null && !tokenRetrievedOnce) {
            // if token is null we need to wait
            retrieveTokenAndSubscribe();
        }
    }

    private void retrieveTokenAndSubscribe() {
        tokenRetrievedOnce = true;
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed token request clears the flag, so a later tryToSubscribe asks
                        // again.
                        if (!task.isSuccessful()) {
                            tokenRetrievedOnce = false;
                            return;
                        }

                        InstanceIdResult result = task.getResult();

                        // Get new Instance ID token
                        String fcmToken = result.getToken();
                        // Caching the token before subscribing lets later tryToSubscribe and
                        // unsubscribe calls read it through getToken.
                        persistStorage.put("fcm_token", fcmToken);

                        subscribe(fcmToken);
                    }
                });
    }

    /**
     * Enqueues the request in the background and does nothing with its result; the analytics
     * events below are sent right after enqueueing, whatever the request's later outcome.
     */
    private void subscribe(String token) {
        String id = authRepository.getUserId();
        appApiManager.getApi().pushSubscribe(id, token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });

        statRepository.metricaEvent("push", "{ \"Subscribe\": 1 }");
        statRepository.amplitudeEvent("push", "{ \"Subscribe\": 1 }");
    }

    public void unsubscribe() {
        if (!authRepository.isAuthorized()) {
            return;
        }
        // Reads the cached token, which is null if no token has been stored yet.
        String token = getToken();
        String id = authRepository.getUserId();

        appApiManager.getApi().pushUnsubscribe(id, token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });

        statRepository.metricaEvent("push", "{ \"Unsubscribe\": 1 }");
        statRepository.amplitudeEvent("push", "{ \"Unsubscribe\": 1 }");
    }
}
