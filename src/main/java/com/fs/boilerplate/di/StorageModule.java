/*
 * Provides two Storage singletons, each a SharedPreferencesStorage opened under its own name on
 * the same Context. The PersistStorage and AuthorizedStorage qualifiers let consumers ask for one
 * or the other.
 */
package com.fs.boilerplate.di;

import android.content.Context;

import com.fs.boilerplate.storage.SharedPreferencesStorage;
import com.fs.boilerplate.storage.Storage;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class StorageModule {
    @Provides
    @PersistStorage
    @Singleton
    Storage providePersistStorage(Context context) {
        return new SharedPreferencesStorage(context, "com.kiss.cruise.persist");
    }

    /**
     * Same pattern as the persist store, but with a different name, so the two bindings never
     * return the same object.
     */
    @Provides
    @AuthorizedStorage
    @Singleton
    Storage provideAuthorizedStorage(Context context) {
        return new SharedPreferencesStorage(context, "com.kiss.cruise.authorized");
    }
}
