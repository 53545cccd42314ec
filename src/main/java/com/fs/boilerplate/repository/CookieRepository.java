/*
 * Wraps the WebView CookieManager singleton. Construction enables cookies and drops session
 * cookies. Login and logout go through setCookie, flush and clearCookies, and getCookies reads the
 * cookies for the web-view origin.
 */
package com.fs.boilerplate.repository;

import android.content.Context;
import android.webkit.CookieManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CookieRepository {
    private Context context;
    private CookieManager cookieManager;
    private RoutingRepository routingRepository;

    @Inject
    public CookieRepository(Context context, RoutingRepository routingRepository) {
        this.context = context;
        this.routingRepository = routingRepository;

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies left from earlier are dropped here; the Max-Age cookies set at login
        // survive this step.
        clearSessionCookies();
    }

    public void flush() {
        cookieManager.flush();
    }

    public void setCookie(String domain, String cookie) {
        cookieManager.setCookie(domain, cookie);
    }

    public String getCookies() {
        return cookieManager.getCookie(routingRepository.getWebViewOrigin());
    }

    public void clearCookies() {
        cookieManager.removeAllCookies(null);
        flush();
    }

    private void clearSessionCookies() {
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
    }
}
