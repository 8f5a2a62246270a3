/*
 * Stand-in for Play services' Parcelable creator of Barcode.Sms, which the first commit's Barcode
 * names but does not hold; reads back the ids Barcode.Sms.writeToParcel writes, as the first
 * commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SmsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String message = null;
    String phoneNumber = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        message = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        phoneNumber = SafeParcelReader.createString(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.Sms(message, phoneNumber);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Sms[size];
  }
}
