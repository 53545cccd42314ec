/*
 * Implements Storage on top of one Android SharedPreferences file, chosen by name at construction.
 * Writes go through an editor and apply, so they update memory at once and reach disk later. Reads
 * return the given default when a key is absent. The two name constants let callers keep
 * persistent data and authorized-session data in separate files.
 */
package com.fs.boilerplate.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStorage implements Storage {

    /**
     * Each name is a separate preferences file, so clearing one store leaves the other untouched.
     */
    public static final String NAME_PERSIST = "com.kiss.cruise.persist";
    public static final String NAME_AUTHORIZED = "com.kiss.cruise.authorized";

    private SharedPreferences sharedPrefs;

    /**
     * Instances built with the same name read and write the same data within the process.
     */
    public SharedPreferencesStorage(Context context, String name) {
        this.sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        // Because apply is asynchronous, a read straight after this already sees the new value,
        // but a process kill before the disk write can lose it.
        sharedPrefs.edit().putString(key, value).apply();
    }

    @Override
    public void put(String key, int value) {
        sharedPrefs.edit().putInt(key, value).apply();
    }

    @Override
    public void put(String key, boolean value) {
        sharedPrefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void put(String key, long value) {
        sharedPrefs.edit().putLong(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        // Reading a key that was stored with a different type throws ClassCastException instead of
        // returning the default.
        return sharedPrefs.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return sharedPrefs.getLong(key, defValue);
    }

    @Override
    public void remove(String key) {
        sharedPrefs.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        // Removes every key in this file only, including any stored under Storage's key constants.
        sharedPrefs.edit().clear().apply();
    }
}
