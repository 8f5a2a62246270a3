/*
 * Metadata scopes. Each value is the text placed inside a stored key.
 */
package io.calvaza.android.manager.tourdata.e.a;

public enum Scope
{
    GLOBAL("global"),
    MAP("map");

    public final String value;

    private Scope(String value)
    {
        this.value = value;
    }
}
