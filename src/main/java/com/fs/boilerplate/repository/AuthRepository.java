/*
 * Owns the signed-in session. login() writes the user id and tokens to the authorized storage and
 * mirrors the access token as cookies on both the web-view and API origins. logout() wipes that
 * storage and every cookie, and the getters read the stored values back.
 */
package com.fs.boilerplate.repository;

import com.fs.boilerplate.di.AuthorizedStorage;
import com.fs.boilerplate.storage.Storage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthRepository {
    private Storage authStorage;

    private CookieRepository cookieRepository;
    private RoutingRepository routingRepository;

    @Inject
    public AuthRepository(@AuthorizedStorage Storage authStorage, CookieRepository cookieRepository, RoutingRepository routingRepository) {
        this.authStorage = authStorage;
        this.cookieRepository = cookieRepository;
        this.routingRepository = routingRepository;
    }

    /**
     * Counts as signed in only when both the user id and the access token are stored; a refresh
     * token alone does not count.
     */
    public boolean isAuthorized() {
        return getUserId() != null && getAccessToken() != null;
    }

    public void login(String userId, String accessToken, String refreshToken) {
        authStorage.put("user_id", userId);
        authStorage.put("access_token", accessToken);
        authStorage.put("refresh_token", refreshToken);

        String webViewDomain = routingRepository.getCookieWebViewDomain();
        String apiDomain = routingRepository.getCookieApiDomain();
        // Secure is added when the origin text contains https anywhere. An https origin gives
        // "...SameSite=None; Secure; Max-Age=...", while a plain http origin gives
        // "...SameSite=None;  Max-Age=..." with the flag left out.
        boolean webViewSecure = routingRepository.getWebViewOrigin().contains("https");
        boolean apiSecure = routingRepository.getApiOrigin().contains("https");

        // The cookies expire with a one-year Max-Age, counted from each sign-in.
        String webViewCookieRaw = String.format("access_token=%s; HttpOnly; Path=/; domain=%s; SameSite=None; %s Max-Age=31536000", accessToken, webViewDomain, webViewSecure ? "Secure;" : "");
        String apiCookieRaw = String.format("access_token=%s; HttpOnly; Path=/; domain=%s; SameSite=None; %s Max-Age=31536000", accessToken, apiDomain, apiSecure ? "Secure;" : "");

        cookieRepository.setCookie(routingRepository.getWebViewOrigin(), webViewCookieRaw);
        cookieRepository.setCookie(routingRepository.getApiOrigin(), apiCookieRaw);

        // Flushing writes the new cookies to persistent storage right away instead of waiting for
        // the cookie manager's own sync.
        cookieRepository.flush();
    }

    public void logout() {
        authStorage.clear();
        cookieRepository.clearCookies();
    }

    public String getUserId() {
        return authStorage.getString("user_id", null);
    }

    public String getAccessToken() {
        return authStorage.getString("access_token", null);
    }

    public String getRefreshToken() {
        return authStorage.getString("refresh_token", null);
    }
}
