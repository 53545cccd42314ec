/*
 * A Dagger members injector for AdDebugActivity. injectMembers takes one instance from each
 * provider and writes it into the activity's package-private fields through the static setters.
 * These setters assign the fields directly, so the fields must keep their names and stay
 * non-private.
 */
package com.fs.advertising.ui.activity;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the repository and storage fields of AdDebugActivity.
 */
public final class AdDebugActivity_MembersInjector implements MembersInjector<AdDebugActivity> {
  private final Provider<FsAdRepository> mAdManagerProvider;

  private final Provider<FsAdStorage> storageProvider;

  /**
   * Stores the providers without calling them. Nothing is resolved until injectMembers runs.
   */
  public AdDebugActivity_MembersInjector(Provider<FsAdRepository> mAdManagerProvider,
      Provider<FsAdStorage> storageProvider) {
    this.mAdManagerProvider = mAdManagerProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<AdDebugActivity> create(Provider<FsAdRepository> mAdManagerProvider,
      Provider<FsAdStorage> storageProvider) {
    return new AdDebugActivity_MembersInjector(mAdManagerProvider, storageProvider);}

  @Override
  public void injectMembers(AdDebugActivity instance) {
    // get() runs on every injection, so the binding's scope decides whether activities share one
    // repository.
    injectMAdManager(instance, mAdManagerProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectMAdManager(AdDebugActivity instance, FsAdRepository mAdManager) {
    // A plain field write with no null check.
    instance.mAdManager = mAdManager;}

  public static void injectStorage(AdDebugActivity instance, FsAdStorage storage) {
    instance.storage = storage;}
}
