/*
 * Stand-in for Play services' Parcelable creator of Barcode.Email, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.Email.writeToParcel writes, as the
 * first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class EmailCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = b_2.a(parcel);
    int type = 0;
    String address = null;
    String body = null;
    String subject = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        type = b_2.d(parcel, header);
        break;
      case 3:
        address = b_2.g(parcel, header);
        break;
      case 4:
        body = b_2.g(parcel, header);
        break;
      case 5:
        subject = b_2.g(parcel, header);
        break;
      default:
        b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    return new Barcode.Email(type, address, body, subject);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Email[size];
  }
}
