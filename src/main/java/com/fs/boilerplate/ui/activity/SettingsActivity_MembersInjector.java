/*
 * Sets SettingsActivity's six injected fields from providers supplied when the injector is built.
 * A caller creates the injector through create or the constructor and then calls injectMembers on
 * each activity instance. injectMembers calls get on each provider in declaration order and hands
 * the result to a static setter, which writes the field directly. Because every call asks each
 * provider again, whether two activities share an instance depends on the providers passed in.
 */
package com.fs.boilerplate.ui.activity;

import android.content.Context;

import com.fs.boilerplate.network.AppApiManager;
import com.fs.boilerplate.repository.AuthRepository;
import com.fs.boilerplate.repository.PushRepository;
import com.fs.boilerplate.repository.RoutingRepository;
import com.fs.boilerplate.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<RoutingRepository> routingManagerProvider;

  private final Provider<AuthRepository> authManagerProvider;

  private final Provider<AppApiManager> appApiManagerProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  /**
   * Typed only as Storage: nothing here checks the PersistStorage qualifier on the activity's
   * field, so the caller must pass the provider for that storage.
   */
  private final Provider<Storage> persistStorageProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs.
   */
  public SettingsActivity_MembersInjector(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingManagerProvider,
      Provider<AuthRepository> authManagerProvider,
      Provider<AppApiManager> appApiManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<Storage> persistStorageProvider) {
    this.contextProvider = contextProvider;
    this.routingManagerProvider = routingManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.appApiManagerProvider = appApiManagerProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.persistStorageProvider = persistStorageProvider;
  }

  /**
   * Same parameter order as the constructor, and every argument is passed through to it unchanged.
   */
  public static MembersInjector<SettingsActivity> create(Provider<Context> contextProvider,
      Provider<RoutingRepository> routingManagerProvider,
      Provider<AuthRepository> authManagerProvider,
      Provider<AppApiManager> appApiManagerProvider,
      Provider<PushRepository> pushRepositoryProvider,
      Provider<Storage> persistStorageProvider) {
    return new SettingsActivity_MembersInjector(contextProvider, routingManagerProvider, authManagerProvider, appApiManagerProvider, pushRepositoryProvider, persistStorageProvider);
  }

  /**
   * A provider that throws stops injection at that point; fields assigned by earlier calls stay
   * set.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    injectContext(instance, contextProvider.get());
    injectRoutingManager(instance, routingManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAppApiManager(instance, appApiManagerProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
    injectPersistStorage(instance, persistStorageProvider.get());
  }

  /**
   * Each static setter writes one field with no checks, so a null argument is stored as is. It can
   * be called alone to set a single field.
   */
  public static void injectContext(SettingsActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectRoutingManager(SettingsActivity instance,
      RoutingRepository routingManager) {
    instance.routingManager = routingManager;
  }

  public static void injectAuthManager(SettingsActivity instance, AuthRepository authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppApiManager(SettingsActivity instance, AppApiManager appApiManager) {
    instance.appApiManager = appApiManager;
  }

  public static void injectPushRepository(SettingsActivity instance,
      PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  public static void injectPersistStorage(SettingsActivity instance, Storage persistStorage) {
    instance.persistStorage = persistStorage;
  }
}
