// Stand-in for CAS's TargetingOptions: the user's age, gender (1 male, 2 female) and location,
// which the app doesn't set (0, 0, none).
package com.cleversolutions.ads;

import android.location.Location;

public class TargetingOptions {
    public int getAge() {
        return 0;
    }

    public int getGender() {
        return 0;
    }

    public Location getLocation() {
        return null;
    }
}
