/*
 * Dagger members injector that sets the package-private context field of Settings from a stored
 * Provider.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Settings_MembersInjector implements MembersInjector<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<Settings> create(Provider<Context> contextProvider) {
    return new Settings_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(Settings instance) {
    // The Context is fetched from the provider at injection time. A null provider fails here and
    // not in the constructor.
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(Settings instance, Context context) {
    instance.context = context;
  }
}
