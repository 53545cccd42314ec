/*
 * Returns the advertising id to the page as a JSON object with an ad_id field. The lookup goes
 * through RealAdIdRepository with a callback, and the reply is sent from that callback rather than
 * from execute itself.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.App;
import com.fs.boilerplate.repository.RealAdIdRepository;
import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Получение advertising id
 */
public class GetAdId extends FsWebViewMethod {

    @Inject
    RealAdIdRepository realAdIdRepository;

    public GetAdId() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        // With no callback the repository is not queried at all.
        if(callback != null) {
            realAdIdRepository.getId(new RealAdIdRepository.AdvertisingCallback() {
                @Override
                public void idReceived(String adId) {
                    JSONObject result = new JSONObject();
                    try {
                        // With Android's JSONObject, putting a null id removes the ad_id key, so
                        // the reply is then an empty object.
                        result.put("ad_id", adId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback.call(result.toString());
                }
            });
        }
    }
}
