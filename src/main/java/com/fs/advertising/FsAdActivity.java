/*
 * Screen-side callbacks: showing a native ad and toggling the loader while a presentation waits.
 */
package com.fs.advertising;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface FsAdActivity {
  void presentNativeAd(@NotNull FsAdPlace place, @NotNull FsAdUnit unit, @NotNull FsAdProvider provider, Bundle params);

  void showAdLoader();

  void hideAdLoader();
}
