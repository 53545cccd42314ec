// Stand-in for Amplitude's Identify: user properties to set.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {

    final JSONObject userProperties = new JSONObject();

    public Identify set(String property, String value) {
        return put(property, value);
    }

    public Identify set(String property, int value) {
        return put(property, value);
    }

    public Identify set(String property, boolean value) {
        return put(property, value);
    }

    private Identify put(String property, Object value) {
        try {
            userProperties.put(property, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
