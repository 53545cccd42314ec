// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (checked, caught by callers).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
