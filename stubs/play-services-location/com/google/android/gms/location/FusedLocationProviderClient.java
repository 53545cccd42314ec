// Stand-in for Google Play services' FusedLocationProviderClient: there is no last location (the task
// succeeds with null) unless a test's own call to setLastLocation sets one.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private static volatile Location lastLocation;

    /** Test hook: the location later lookups give; null for none. */
    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return new Task<>(lastLocation, null);
    }
}
