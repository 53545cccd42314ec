package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.repository.AdRepository;
import com.fs.boilerplate.repository.StatRepository;
import com.fs.boilerplate.storage.AdStorage;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one ad repository, which also builds the advertising library's component.
 */
@dagger.Module
public class AdModule {
    /**
     * Singleton: the component keeps one AdRepository, shared by every class that injects it.
     */
    @Provides
    @Singleton
    AdRepository provideAdRepository(Context context, AdStorage adStorage, StatRepository statRepository) {
        return new AdRepository(context, adStorage, statRepository);
    }
}
