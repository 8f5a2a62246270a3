/*
 * Stand-in for Play services' SafeParcelWriter (obfuscated as b.d), written from the calls of the
 * first commit's barcode classes. Each field is written as a header (0xFFFF0000 | id, then its
 * size) and its value; a null value is left out, so the reader keeps its default.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class d
{
    private d() {}

    /** beginObjectHeader (and the header of each field): returns where the value starts. */
    public static int a(Parcel parcel, int id)
    {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** finishObjectHeader: writes the size of the value that starts at start. */
    public static void b(Parcel parcel, int start)
    {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, int value)
    {
        int start = a(parcel, id);
        parcel.writeInt(value);
        b(parcel, start);
    }

    public static void a(Parcel parcel, int id, boolean value)
    {
        a(parcel, id, value ? 1 : 0);
    }

    public static void a(Parcel parcel, int id, double value)
    {
        int start = a(parcel, id);
        parcel.writeDouble(value);
        b(parcel, start);
    }

    public static void a(Parcel parcel, int id, String value)
    {
        if (value != null) {
            int start = a(parcel, id);
            parcel.writeString(value);
            b(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, String[] value)
    {
        if (value != null) {
            int start = a(parcel, id);
            parcel.writeStringArray(value);
            b(parcel, start);
        }
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags)
    {
        if (value != null) {
            int start = a(parcel, id);
            value.writeToParcel(parcel, flags);
            b(parcel, start);
        }
    }

    public static <T extends Parcelable> void a(Parcel parcel, int id, T[] value, int flags)
    {
        if (value != null) {
            int start = a(parcel, id);
            parcel.writeTypedArray(value, flags);
            b(parcel, start);
        }
    }
}
