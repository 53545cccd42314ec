/*
 * Dagger members injector for Buy. It keeps one provider per injected field. injectMembers asks
 * each provider for a value and passes it to the matching static setter, which assigns the field
 * directly. Because the setters write package-private fields, Buy's injected fields must not be
 * made private. Each provider is queried once per injectMembers call.
 */
package com.fs.boilerplate.webview.methods;

import android.content.Context;

import com.fs.boilerplate.repository.AdvIdRepository;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.galbelio.GalbeLioLib;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Buy_MembersInjector implements MembersInjector<Buy> {
  /**
   * Providers are kept instead of values, so each injection gets whatever instance the provider
   * hands out at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GalbeLioLib> mBillingManagerProvider;

  private final Provider<RoutingRepository> mRoutingManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AdvIdRepository> advIdRepositoryProvider;

  public Buy_MembersInjector(Provider<Context> contextProvider,
      Provider<GalbeLioLib> mBillingManagerProvider,
      Provider<RoutingRepository> mRoutingManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AdvIdRepository> advIdRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mBillingManagerProvider = mBillingManagerProvider;
    this.mRoutingManagerProvider = mRoutingManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.advIdRepositoryProvider = advIdRepositoryProvider;
  }

  /**
   * create only forwards its five providers to the constructor, in the same order.
   */
  public static MembersInjector<Buy> create(Provider<Context> contextProvider,
      Provider<GalbeLioLib> mBillingManagerProvider,
      Provider<RoutingRepository> mRoutingManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AdvIdRepository> advIdRepositoryProvider) {
    return new Buy_MembersInjector(contextProvider, mBillingManagerProvider, mRoutingManagerProvider, authRepositoryProvider, advIdRepositoryProvider);
  }

  @Override
  public void injectMembers(Buy instance) {
    // Fields are filled in this order: context, billing manager, routing, auth, advertising id. If
    // a provider throws, the fields after it are left unset.
    injectContext(instance, contextProvider.get());
    injectMBillingManager(instance, mBillingManagerProvider.get());
    injectMRoutingManager(instance, mRoutingManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectAdvIdRepository(instance, advIdRepositoryProvider.get());
  }

  /**
   * Each static setter is public and needs no injector instance, only a dependency that has
   * already been obtained.
   */
  public static void injectContext(Buy instance, Context context) {
    instance.context = context;
  }

  public static void injectMBillingManager(Buy instance, GalbeLioLib mBillingManager) {
    instance.mBillingManager = mBillingManager;
  }

  public static void injectMRoutingManager(Buy instance, RoutingRepository mRoutingManager) {
    instance.mRoutingManager = mRoutingManager;
  }

  public static void injectAuthRepository(Buy instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectAdvIdRepository(Buy instance, AdvIdRepository advIdRepository) {
    instance.advIdRepository = advIdRepository;
  }
}
