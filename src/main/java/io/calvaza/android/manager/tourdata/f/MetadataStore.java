/*
 * Stores string values under a key within a Scope, read back by the same scope and key.
 */
package io.calvaza.android.manager.tourdata.f;

import io.calvaza.android.manager.tourdata.e.a.Scope;

public interface MetadataStore
{
    String read(Scope scope, String key);

    void write(Scope scope, String key, String value);
}
