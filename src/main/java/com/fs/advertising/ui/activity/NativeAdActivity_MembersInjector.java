/*
 * A Dagger members injector for NativeAdActivity. It writes the repository from its provider into
 * the activity's package-private field.
 */
package com.fs.advertising.ui.activity;

import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the repository field of NativeAdActivity.
 */
public final class NativeAdActivity_MembersInjector implements MembersInjector<NativeAdActivity> {
  private final Provider<FsAdRepository> adRepositoryProvider;

  public NativeAdActivity_MembersInjector(Provider<FsAdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  public static MembersInjector<NativeAdActivity> create(
      Provider<FsAdRepository> adRepositoryProvider) {
    return new NativeAdActivity_MembersInjector(adRepositoryProvider);}

  @Override
  public void injectMembers(NativeAdActivity instance) {
    // The provider is asked anew on each injection, and the binding's scope decides whether the
    // instance is shared.
    injectAdRepository(instance, adRepositoryProvider.get());}

  public static void injectAdRepository(NativeAdActivity instance, FsAdRepository adRepository) {
    // A direct field write, so the field must stay non-private under this name.
    instance.adRepository = adRepository;}
}
