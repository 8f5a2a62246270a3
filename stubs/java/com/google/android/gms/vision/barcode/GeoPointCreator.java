/*
 * Stand-in for Play services' Parcelable creator of Barcode.GeoPoint, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.GeoPoint.writeToParcel writes, as
 * the first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GeoPointCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    double latitude = 0;
    double longitude = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        latitude = SafeParcelReader.readDouble(parcel, header);
        break;
      case 3:
        longitude = SafeParcelReader.readDouble(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.GeoPoint(latitude, longitude);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.GeoPoint[size];
  }
}
