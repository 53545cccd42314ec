// Stand-in for Amplitude's entry point: one shared client.
package com.amplitude.api;

public final class Amplitude {

    private static final AmplitudeClient instance = new AmplitudeClient();

    private Amplitude() {
    }

    public static AmplitudeClient getInstance() {
        return instance;
    }
}
