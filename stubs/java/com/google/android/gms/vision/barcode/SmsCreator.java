/*
 * Stand-in for Play services' Parcelable creator of Barcode.Sms, which the first commit's Barcode
 * names but does not hold; reads back the ids Barcode.Sms.writeToParcel writes, as the first
 * commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class SmsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = b_2.a(parcel);
    String message = null;
    String phoneNumber = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        message = b_2.g(parcel, header);
        break;
      case 3:
        phoneNumber = b_2.g(parcel, header);
        break;
      default:
        b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    return new Barcode.Sms(message, phoneNumber);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Sms[size];
  }
}
