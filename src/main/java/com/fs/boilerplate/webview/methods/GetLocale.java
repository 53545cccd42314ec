/*
 * Reports the device's default locale to the page as a JSON object. It holds the country name in
 * Russian and English, the two- and three-letter country codes and the two- and three-letter
 * language codes.
 */
package com.fs.boilerplate.webview.methods;

import com.fs.boilerplate.webview.FsWebActivity;
import com.fs.boilerplate.webview.FsWebViewMethod;

import java.util.Locale;
import java.util.MissingResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Получение данных о текущей локали
 */
public class GetLocale extends FsWebViewMethod {

    @Override
    public void execute(FsWebActivity activity, JSONObject params, Callback callback) {
        if(callback != null) {
            // The default locale is read on each call, so a locale change shows up in the next
            // reply.
            Locale current = Locale.getDefault();
            JSONObject result = new JSONObject();

            try {
                // For a locale with no country, both names and country_iso2 come out as empty
                // strings.
                result.put("country_name_ru", current.getDisplayCountry(new Locale("ru","RU")));
                result.put("country_name_en", current.getDisplayCountry(Locale.ENGLISH));
                result.put("country_iso2", current.getCountry());
                // getISO3Country throws MissingResourceException for a region with no three-letter
                // code (such as 419); the fields from here on are then left out.
                result.put("country_iso3", current.getISO3Country());
                result.put("language_iso2", current.getLanguage());
                // getISO3Language can also throw MissingResourceException; in that case only
                // language_iso3 is left out.
                result.put("language_iso3", current.getISO3Language());
            } catch (JSONException | MissingResourceException e) {
                e.printStackTrace();
            }

            callback.call(result.toString());
        }
    }
}
