package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class CalendarEventCreator
  implements Parcelable.Creator
{
  public CalendarEventCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = b_2.a(parcel);
    Barcode.DateTime start = null;
    String location = null;
    String organizer = null;
    String description = null;
    String summary = null;
    // finish holds the value of the field named end. The names differ, so match it by id 8, not by
    // name.
    Barcode.DateTime finish = null;
    String status = null;
    while (parcel.dataPosition() < end) {
    	int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        summary = b_2.g(parcel, header);
        break;
      case 3:
        description = b_2.g(parcel, header);
        break;
      case 4:
        location = b_2.g(parcel, header);
        break;
      case 5:
        organizer = b_2.g(parcel, header);
        break;
      case 6:
  	        status = b_2.g(parcel, header);
        break;
      case 7:
            start = b_2.a(parcel, header, Barcode.DateTime.CREATOR);
        break;
      case 8:
            finish = b_2.a(parcel, header, Barcode.DateTime.CREATOR);
        break;
      default:
    	  b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    // The constructor takes summary first and start and finish last, unlike the order in which the
    // locals are declared. Since start and finish are both DateTime, a swap compiles silently.
    return new Barcode.CalendarEvent(summary, description, location, organizer, status, start, finish);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.CalendarEvent[size];
  }
}
