/*
 * Stand-in for Play services' AbstractSafeParcelable (obfuscated as b.a_2), the base of the
 * first commit's barcode classes, which write themselves with SafeParcelWriter (b.d).
 */
package com.google.android.gms.b;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable
{
    @Override
    public final int describeContents()
    {
        return 0;
    }
}
