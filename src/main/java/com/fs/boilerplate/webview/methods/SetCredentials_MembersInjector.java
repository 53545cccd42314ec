/*
 * Dagger members injector that sets seven package-private fields of a SetCredentials instance: a
 * Context, five repositories and the API manager. Each field has its own Provider, which is stored
 * at construction and not called until injectMembers runs. injectMembers then takes one value from
 * each provider and hands it to a static setter that writes that field directly. The static
 * setters can also be called alone to set one field, and because they write package-private fields
 * this class must stay in the same package as SetCredentials.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.CookieRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCredentials_MembersInjector implements MembersInjector<SetCredentials> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CookieRepository> cookieRepositoryProvider;

  private final Provider<RoutingRepository> routingRepositoryProvider;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  /**
   * Only stores the providers and calls none of them. A null provider is therefore accepted here
   * and fails later, with a NullPointerException, when injectMembers calls get on it.
   */
  public SetCredentials_MembersInjector(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<AppApiManager> appApiManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.cookieRepositoryProvider = cookieRepositoryProvider;
    this.routingRepositoryProvider = routingRepositoryProvider;
    this.appApiManagerProvider = appApiManagerProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  /**
   * Static factory that returns the same object the constructor would build. Its seven parameters
   * are in the same order as the constructor's, so callers can pass them straight through.
   */
  public static MembersInjector<SetCredentials> create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CookieRepository> cookieRepositoryProvider,
      Provider<RoutingRepository> routingRepositoryProvider,
      Provider<AppApiManager> appApiManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PushRepository> pushRepositoryProvider) {
    return new SetCredentials_MembersInjector(contextProvider, authRepositoryProvider, cookieRepositoryProvider, routingRepositoryProvider, appApiManagerProvider, adRepositoryProvider, pushRepositoryProvider);
  }

  @Override
  public void injectMembers(SetCredentials instance) {
    // Fields are filled one after another in this order. If a provider's get throws, every field
    // set before it keeps its new value and every field after it keeps whatever it held before.
    injectContext(instance, contextProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectCookieRepository(instance, cookieRepositoryProvider.get());
    injectRoutingRepository(instance, routingRepositoryProvider.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
  }

  /**
   * Assigns without any check, so a null value is stored as is and a second call replaces the
   * earlier value.
   */
  public static void injectContext(SetCredentials instance, Context context) {
    instance.context = context;
  }

  public static void injectAuthRepository(SetCredentials instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectCookieRepository(SetCredentials instance,
      CookieRepository cookieRepository) {
    instance.cookieRepository = cookieRepository;
  }

  public static void injectRoutingRepository(SetCredentials instance,
      RoutingRepository routingRepository) {
    instance.routingRepository = routingRepository;
  }

  public static void injectAppApiManager(SetCredentials instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }

  public static void injectAdRepository(SetCredentials instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectPushRepository(SetCredentials instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }
}
