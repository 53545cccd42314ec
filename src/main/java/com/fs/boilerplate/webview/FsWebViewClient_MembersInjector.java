/*
 * Dagger MembersInjector that fills the four @Inject fields of FsWebViewClient from the providers
 * it is built with. injectMembers takes one value from each provider and hands it to the matching
 * static setter, which writes the package-private field directly. The static setters can also be
 * called on their own, without an injector instance.
 */
package com.fs.boilerplate.webview;

import android.content.Context;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FsWebViewClient_MembersInjector implements MembersInjector<FsWebViewClient> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<AppApiManager> appApiManagerProvider;

  public FsWebViewClient_MembersInjector(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<AppApiManager> appApiManagerProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.appApiManagerProvider = appApiManagerProvider;
  }

  public static MembersInjector<FsWebViewClient> create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<AppApiManager> appApiManagerProvider) {
    return new FsWebViewClient_MembersInjector(contextProvider, authRepositoryProvider, routingRepositoryProvider, appApiManagerProvider);
  }

  // Calls get() on every provider at each injection, in the order context, auth, routing, API
  // manager. Whether this yields a new or a shared object depends on each provider's binding.
  @Override
  public void injectMembers(FsWebViewClient instance) {
    injectContext(instance, contextProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectRoutingRepository(instance, routingRepositoryProvider.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
  }

  // These direct field writes need the target fields to stay non-private and this class to stay in
  // FsWebViewClient's package.
  public static void injectContext(FsWebViewClient instance, Context context) {
    instance.context = context;
  }

  public static void injectAuthRepository(FsWebViewClient instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectRoutingRepository(FsWebViewClient instance,
      RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectAppApiManager(FsWebViewClient instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }
}
