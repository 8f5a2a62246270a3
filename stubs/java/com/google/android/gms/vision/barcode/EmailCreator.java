/*
 * Stand-in for Play services' Parcelable creator of Barcode.Email, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.Email.writeToParcel writes, as the
 * first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int type = 0;
    String address = null;
    String body = null;
    String subject = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        type = SafeParcelReader.readInt(parcel, header);
        break;
      case 3:
        address = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        body = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
        subject = SafeParcelReader.createString(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.Email(type, address, body, subject);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Email[size];
  }
}
