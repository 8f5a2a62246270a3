package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class DateTimeCreator
  implements Parcelable.Creator
{
  public DateTimeCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // Fields never found keep 0, false or null. A DateTime missing its year id reads back with
    // year 0.
    int end = b_2.a(parcel);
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
            year = b_2.d(parcel, header);
        break;
      case 3:
            month = b_2.d(parcel, header);
        break;
      case 4:
        day = b_2.d(parcel, header);
        break;
          case 5:
        hours = b_2.d(parcel, header);
        break;
      case 6:
        minutes = b_2.d(parcel, header);
        break;
      case 7:
        seconds = b_2.d(parcel, header);
        break;
      case 8:
            // Id 8 is the boolean and is read with a different call than the int ids 2 to 7. It
            // must match the write in DateTime.
            isUtc = b_2.c(parcel, header);
        break;
      case 9:
    	        rawValue = b_2.g(parcel, header);
        break;
          default:
        	  b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    return new Barcode.DateTime(year, month, day, hours, minutes, seconds, isUtc, rawValue);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.DateTime[size];
  }
}
