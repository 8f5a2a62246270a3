/*
 * Stand-in for Play services' Parcelable creator of Barcode.UrlBookmark, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.UrlBookmark.writeToParcel writes, as
 * the first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UrlBookmarkCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String title = null;
    String url = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        title = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        url = SafeParcelReader.createString(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.UrlBookmark(title, url);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.UrlBookmark[size];
  }
}
