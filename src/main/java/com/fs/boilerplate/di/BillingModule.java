package com.fs.boilerplate.di;

import com.galbelio.GalbeLioLib;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one billing library instance shared by the screens and web view methods.
 */
@dagger.Module
public class BillingModule {
    /**
     * Singleton, so the screens and web view methods share one instance. It is built with no
     * arguments.
     */
    @Provides
    @Singleton
    GalbeLioLib provideGalbeLioLib() {
        return new GalbeLioLib();
    }
}
