/*
 * Implements MetadataStore over Android SharedPreferences. It reads through the preferences and
 * writes through the supplied editor, and both use the same key built from scope and key.
 */
package io.calvaza.android.manager.tourdata.f.b;

import android.content.SharedPreferences;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.f.MetadataStore;

public final class SharedPreferencesMetadataStore implements MetadataStore
{
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public SharedPreferencesMetadataStore(SharedPreferences preferences, SharedPreferences.Editor editor)
    {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public String read(Scope scope, String key)
    {
        // Returns null when nothing is stored under the built key.
        return this.preferences.getString(buildKey(scope, key), null);
    }

    @Override
    public void write(Scope scope, String key, String value)
    {
        this.editor.putString(buildKey(scope, key), value);
        // commit() writes synchronously on the calling thread before returning.
        this.editor.commit();
    }

    private static String buildKey(Scope scope, String key)
    {
        // For example, Scope.MAP and key "x" give "asset-metadata-md5-map-x".
        return "asset-metadata-md5-"+scope.value+'-'+key;
    }
}
