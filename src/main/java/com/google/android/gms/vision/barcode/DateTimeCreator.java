/*
 * Rebuilds a Barcode.DateTime from a SafeParcel-encoded Parcel to match
 * Barcode.DateTime.writeToParcel: six int components at fields 2 to 7, the isUtc flag at 8 and the
 * raw string at 9.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DateTimeCreator
  implements Parcelable.Creator
{
  public DateTimeCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Components missing from the parcel stay 0 and isUtc stays false, so a DateTime written from
    // the no-argument constructor reads back with the same 0, false and null values.
    int year = 0;
    int month = 0;
    int day = 0;
    int hours = 0;
    int minutes = 0;
    int seconds = 0;
    boolean isUtc = false;
    String rawValue = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
            year = SafeParcelReader.readInt(parcel, header);
        break;
      case 3:
            month = SafeParcelReader.readInt(parcel, header);
        break;
      case 4:
        day = SafeParcelReader.readInt(parcel, header);
        break;
          case 5:
        hours = SafeParcelReader.readInt(parcel, header);
        break;
      case 6:
        minutes = SafeParcelReader.readInt(parcel, header);
        break;
      case 7:
        seconds = SafeParcelReader.readInt(parcel, header);
        break;
      case 8:
            isUtc = SafeParcelReader.readBoolean(parcel, header);
        break;
      case 9:
    	        rawValue = SafeParcelReader.createString(parcel, header);
        break;
          default:
        	  SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws unless the reads stopped exactly at end, which catches a field whose recorded size
    // carried the position past this object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.DateTime(year, month, day, hours, minutes, seconds, isUtc, rawValue);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.DateTime[size];
  }
}
