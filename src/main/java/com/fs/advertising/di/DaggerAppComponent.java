/*
 * Implements AppComponent by wiring each target's members directly. Activities and providers
 * receive the repository and storage passed to the factory, while repositories receive an
 * AdmediatorApiManager. Instances come only from factory().create, which rejects nulls and sets up
 * the manager provider before any inject call can run. The manager is built on first use and then
 * shared by every repository injected through this component.
 */
package com.fs.advertising.di;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.network.AdmediatorApiManager;
import com.fs.advertising.network.AdmediatorApiManager_Factory;
import com.fs.advertising.providers.FsCleverInterstitialProvider;
import com.fs.advertising.providers.FsCleverInterstitialProvider_MembersInjector;
import com.fs.advertising.providers.FsCleverRewardedProvider;
import com.fs.advertising.providers.FsCleverRewardedProvider_MembersInjector;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.repository.FsAdRepository_MembersInjector;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.AdDebugActivity_MembersInjector;
import com.fs.advertising.ui.activity.NativeAdActivity;
import com.fs.advertising.ui.activity.NativeAdActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped by DoubleCheck, so the first get builds the manager and every later get returns that
   * same object.
   */
  private Provider<AdmediatorApiManager> admediatorApiManagerProvider;

  private final FsAdRepository repository;

  private final FsAdStorage storage;

  /**
   * Private, so instances come only from the nested Factory.
   */
  private DaggerAppComponent(FsAdRepository repository, FsAdStorage storage) {
    this.repository = repository;
    this.storage = storage;
    initialize(repository, storage);
  }

  public static AppComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FsAdRepository repository, final FsAdStorage storage) {
    this.admediatorApiManagerProvider =
        DoubleCheck.provider(AdmediatorApiManager_Factory.create());
  }

  @Override
  public void inject(FsAdRepository repository) {
    // The repository passed here may differ from the bound repository field; it only receives the
    // API manager.
    injectFsAdRepository(repository);
  }

  @Override
  public void inject(AdDebugActivity activity) {
    injectAdDebugActivity(activity);
  }

  @Override
  public void inject(NativeAdActivity activity) {
    injectNativeAdActivity(activity);
  }

  @Override
  public void inject(FsCleverInterstitialProvider provider) {
    injectFsCleverInterstitialProvider(provider);
  }

  @Override
  public void inject(FsCleverRewardedProvider provider) {
    injectFsCleverRewardedProvider(provider);
  }

  private FsAdRepository injectFsAdRepository(FsAdRepository instance) {
    // The injected manager has no Retrofit interface until its createApi runs, and getApi returns
    // null before then.
    FsAdRepository_MembersInjector.injectAdmediatorApiManager(instance, admediatorApiManagerProvider.get());
    return instance;
  }

  private AdDebugActivity injectAdDebugActivity(AdDebugActivity instance) {
    // Targets receive the exact repository and storage instances bound at create time.
    AdDebugActivity_MembersInjector.injectMAdManager(instance, repository);
    AdDebugActivity_MembersInjector.injectStorage(instance, storage);
    return instance;
  }

  private NativeAdActivity injectNativeAdActivity(NativeAdActivity instance) {
    NativeAdActivity_MembersInjector.injectAdRepository(instance, repository);
    return instance;
  }

  private FsCleverInterstitialProvider injectFsCleverInterstitialProvider(
      FsCleverInterstitialProvider instance) {
    FsCleverInterstitialProvider_MembersInjector.injectRepository(instance, repository);
    return instance;
  }

  private FsCleverRewardedProvider injectFsCleverRewardedProvider(FsCleverRewardedProvider instance) {
    FsCleverRewardedProvider_MembersInjector.injectRepository(instance, repository);
    return instance;
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(FsAdRepository repository, FsAdStorage storage) {
      // A null argument throws NullPointerException before any component exists.
      Preconditions.checkNotNull(repository);
      Preconditions.checkNotNull(storage);
      return new DaggerAppComponent(repository, storage);
    }
  }
}
