/*
 * Holds the user agent string. Until setUserAgent is called, getUserAgent returns a fixed default;
 * after that, it returns the given value with app and version tokens appended.
 */
package com.fs.boilerplate.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserAgent {

    private String userAgent;

    @Inject
    public UserAgent() {
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent + " EvermatchApp/1.0.108-kiss-cruise Vendor/Android Version/1.0.108-kiss-cruise";
    }

    public String getUserAgent() {
        if (this.userAgent == null) {
            return "Android BottleApp/1.0.108-kiss-cruise Vendor/Android Version/1.0.108-kiss-cruise";
        }
        return userAgent;
    }
}
