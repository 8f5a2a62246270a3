/*
 * Rebuilds a Barcode.CalendarEvent from a SafeParcel-encoded Parcel using the field numbers of
 * Barcode.CalendarEvent.writeToParcel: the strings are fields 2 to 6, and the start and end
 * DateTime objects are fields 7 and 8. Both DateTime fields are read through DateTime.CREATOR, so
 * DateTimeCreator runs nested inside this loop for each one present.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CalendarEventCreator
  implements Parcelable.Creator
{
  public CalendarEventCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Barcode.DateTime start = null;
    String location = null;
    String organizer = null;
    String description = null;
    String summary = null;
    // finish holds field 8, the end time, and goes in as the last constructor argument. The locals
    // are declared in a different order from the constructor's parameters, so the argument list at
    // the return is what decides which field each value sets.
    Barcode.DateTime finish = null;
    String status = null;
    while (parcel.dataPosition() < end) {
    	int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        summary = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        description = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        location = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
        organizer = SafeParcelReader.createString(parcel, header);
        break;
      case 6:
  	        status = SafeParcelReader.createString(parcel, header);
        break;
      case 7:
            start = SafeParcelReader.createParcelable(parcel, header, Barcode.DateTime.CREATOR);
        break;
      case 8:
            finish = SafeParcelReader.createParcelable(parcel, header, Barcode.DateTime.CREATOR);
        break;
      default:
    	  SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.CalendarEvent(summary, description, location, organizer, status, start, finish);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.CalendarEvent[size];
  }
}
