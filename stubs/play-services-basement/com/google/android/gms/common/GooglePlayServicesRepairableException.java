// Stand-in for Google Play services' GooglePlayServicesRepairableException (checked, caught by callers).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
