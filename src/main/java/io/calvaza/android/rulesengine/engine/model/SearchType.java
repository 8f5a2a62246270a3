/*
 * Search modes, each paired with a lowercase string key; searchTypeFor maps a key back to its
 * mode.
 */
package io.calvaza.android.rulesengine.engine.model;

public enum SearchType
{
    NONE("none"), TEXT("text"), KEYBOARD("keyboard"), QR_CODE("qrcode"), WIKITUDE("wikitude");

    private final String name;

    SearchType(final String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Scans the values in order; an unknown key or null gives NONE, and matching is
     * case-sensitive, so "qrcode" gives QR_CODE but "QRCODE" gives NONE.
     */
    public static SearchType searchTypeFor(final String name)
    {
        for (SearchType searchType : values())
        {
            if (searchType.getName().equals(name))
            {
                return searchType;
            }
        }

        return NONE;
    }
}
