/*
 * Kinds of item an ItemSummary.type may hold, UNKNOWN among them.
 */
package io.calvaza.android.manager.tourdata.e.a;

public enum ItemType
{
    UNKNOWN,
    INVENTORY,
    TOUR,
    ASSET,
    NODE
}
