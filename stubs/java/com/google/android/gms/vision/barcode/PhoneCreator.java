/*
 * Stand-in for Play services' Parcelable creator of Barcode.Phone, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.Phone.writeToParcel writes, as the
 * first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int type = 0;
    String number = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        type = SafeParcelReader.readInt(parcel, header);
        break;
      case 3:
        number = SafeParcelReader.createString(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.Phone(type, number);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Phone[size];
  }
}
