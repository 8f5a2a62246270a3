/*
 * Key-value storage for strings, booleans and ints; only getBoolean takes a default, which the
 * caller passes in for a missing key.
 */
package io.calvaza.app.data;

public interface PreferenceStore {

    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    void putInt(String key, int value);

    int getInt(String key);

    void putBoolean(String key, boolean value);

    void remove(String key);

}
