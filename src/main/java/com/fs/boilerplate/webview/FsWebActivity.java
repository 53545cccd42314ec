/*
 * Screen operations that FsWebViewClient and bridge methods invoke on the hosting activity.
 */
package com.fs.boilerplate.webview;

public interface FsWebActivity {
    void loadUrl(String url);

    void handleNoWayBack();
    void showLoader();
    void hideLoader();
    void hideUi();
    void showUi();
    void showNetworkError(String url);
}
