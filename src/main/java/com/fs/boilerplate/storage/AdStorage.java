/*
 * Adapts the app's persistent Storage to the advertising library's FsAdStorage interface. Each put
 * and get is passed unchanged to the storage given in the constructor, so ad values share keys and
 * the backing file with the rest of the persistent data. Only remove and clear, which Storage has
 * and this class does not expose, are left out.
 */
package com.fs.boilerplate.storage;

import com.fs.advertising.FsAdStorage;
import com.fs.boilerplate.di.PersistStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives every injection point within one component the same adapter.
 */
@Singleton
public class AdStorage implements FsAdStorage {

    private Storage persistStorage;

    @Inject
    public AdStorage(@PersistStorage Storage persistStorage) {
        this.persistStorage = persistStorage;
    }

    @Override
    public void put(String key, String value) {
        persistStorage.put(key, value);
    }

    @Override
    public void put(String key, int value) {
        persistStorage.put(key, value);
    }

    @Override
    public void put(String key, boolean value) {
        persistStorage.put(key, value);
    }

    @Override
    public void put(String key, long value) {
        persistStorage.put(key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return persistStorage.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return persistStorage.getInt(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return persistStorage.getBoolean(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return persistStorage.getLong(key, defValue);
    }
}
