package com.fs.advertising;

/**
 * Key-value storage the host app hands to the advertising library for its flags.
 */
public interface FsAdStorage {
    void put(String key, String value);

    void put(String key, int value);

    void put(String key, boolean value);

    void put(String key, long value);

    /**
     * Each getter takes the value to return when the key is not set.
     */
    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    boolean getBoolean(String key, boolean defValue);

    long getLong(String key, long defValue);
}
