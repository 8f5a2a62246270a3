/*
 * Stand-in for Play services' Parcelable creator of Barcode.PersonName, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.PersonName.writeToParcel writes, as
 * the first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PersonNameCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String formattedName = null;
    String pronunciation = null;
    String prefix = null;
    String first = null;
    String middle = null;
    String last = null;
    String suffix = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        formattedName = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        pronunciation = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        prefix = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
        first = SafeParcelReader.createString(parcel, header);
        break;
      case 6:
        middle = SafeParcelReader.createString(parcel, header);
        break;
      case 7:
        last = SafeParcelReader.createString(parcel, header);
        break;
      case 8:
        suffix = SafeParcelReader.createString(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.PersonName(formattedName, pronunciation, prefix, first, middle, last, suffix);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.PersonName[size];
  }
}
