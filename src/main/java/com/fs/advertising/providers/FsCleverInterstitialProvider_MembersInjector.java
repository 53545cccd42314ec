/*
 * Sets the repository field of an FsCleverInterstitialProvider from a Provider; the field is
 * package-private, so this class sits in the same package.
 */
package com.fs.advertising.providers;

import com.fs.advertising.repository.FsAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsCleverInterstitialProvider_MembersInjector implements MembersInjector<FsCleverInterstitialProvider> {
  private final Provider<FsAdRepository> repositoryProvider;

  public FsCleverInterstitialProvider_MembersInjector(
      Provider<FsAdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FsCleverInterstitialProvider> create(
      Provider<FsAdRepository> repositoryProvider) {
    return new FsCleverInterstitialProvider_MembersInjector(repositoryProvider);}

  @Override
  public void injectMembers(FsCleverInterstitialProvider instance) {
    // get is called on each injection, so every instance receives whatever the provider returns at
    // that moment.
    injectRepository(instance, repositoryProvider.get());}

  public static void injectRepository(FsCleverInterstitialProvider instance,
      FsAdRepository repository) {
    instance.repository = repository;}
}
