/*
 * Dagger component: its factory binds the given repository and storage instances, and each inject
 * method fills the @Inject members of one target type. Types scoped @Singleton get a single
 * instance per component.
 */
package com.fs.advertising.di;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.providers.FsCleverInterstitialProvider;
import com.fs.advertising.providers.FsCleverRewardedProvider;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.NativeAdActivity;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {
    @Component.Factory
    interface Factory {
        AppComponent create(
                @BindsInstance FsAdRepository repository,
                @BindsInstance FsAdStorage storage);
    }

    void inject(FsAdRepository repository);
    void inject(AdDebugActivity activity);
    void inject(NativeAdActivity activity);
    void inject(FsCleverInterstitialProvider provider);
    void inject(FsCleverRewardedProvider provider);
}
