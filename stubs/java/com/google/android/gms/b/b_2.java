/*
 * Stand-in for Play services' SafeParcelReader (obfuscated as b.b_2), written from the calls of
 * the first commit's barcode creators; it reads what SafeParcelWriter (b.d) writes. Each method
 * takes the field header the creator has read and leaves the parcel after the field's value.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2
{
    private b_2() {}

    private static int size(Parcel parcel, int header)
    {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >> 16) & 0xFFFF;
    }

    /** validateObjectHeader: returns where the object ends. */
    public static int a(Parcel parcel)
    {
        int header = parcel.readInt();
        int size = size(parcel, header);
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return parcel.dataPosition() + size;
    }

    /** skipUnknownField */
    public static void b(Parcel parcel, int header)
    {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** readBoolean */
    public static boolean c(Parcel parcel, int header)
    {
        return d(parcel, header) != 0;
    }

    /** readInt */
    public static int d(Parcel parcel, int header)
    {
        size(parcel, header);
        return parcel.readInt();
    }

    /** readDouble */
    public static double e(Parcel parcel, int header)
    {
        size(parcel, header);
        return parcel.readDouble();
    }

    /** createString */
    public static String g(Parcel parcel, int header)
    {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createStringArray */
    public static String[] i(Parcel parcel, int header)
    {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** ensureAtEnd */
    public static void j(Parcel parcel, int end)
    {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    /** createParcelable */
    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator)
    {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createTypedArray */
    public static <T> T[] b(Parcel parcel, int header, Parcelable.Creator<T> creator)
    {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
