package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class BarcodeCreator
  implements Parcelable.Creator
{
  public BarcodeCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // Each field starts at the value it keeps when its id never appears: 0 for ints and null for
    // the rest.
    int end = b_2.a(parcel);
    int format = 0;
    String displayValue = null;
    String rawValue = null;
    int valueFormat = 0;
    Point[] cornerPoints = null;
    Barcode.Email email = null;
    Barcode.Phone phone = null;
    Barcode.Sms sms = null;
    Barcode.WiFi wifi = null;
    Barcode.UrlBookmark url = null;
    Barcode.GeoPoint geoPoint = null;
    Barcode.CalendarEvent calendarEvent = null;
    Barcode.ContactInfo contactInfo = null;
    Barcode.DriverLicense driverLicense = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of the header pick the field. For example, 0x00080003 & 0xFFFF is 3,
      // which is the displayValue case.
      switch (0xFFFF & header) {
      case 2:
        format = b_2.d(parcel, header);
        break;
      case 3:
    	  displayValue = b_2.g(parcel, header);
        break;
      case 4:
            rawValue = b_2.g(parcel, header);
        break;
      case 5:
            valueFormat = b_2.d(parcel, header);
        break;
      case 6:
    	        // cornerPoints is the only array read here, built with Point.CREATOR. Each payload
    	        // reads one object with its own CREATOR.
    	        cornerPoints = b_2.b(parcel, header, Point.CREATOR);
        break;
      case 7:
            email = b_2.a(parcel, header, Barcode.Email.CREATOR);
        break;
      case 8:
            phone = b_2.a(parcel, header, Barcode.Phone.CREATOR);
        break;
      case 9:
            sms = b_2.a(parcel, header, Barcode.Sms.CREATOR);
        break;
      case 10:
            wifi = b_2.a(parcel, header, Barcode.WiFi.CREATOR);
        break;
      case 11:
            url = b_2.a(parcel, header, Barcode.UrlBookmark.CREATOR);
        break;
      case 12:
            geoPoint = b_2.a(parcel, header, Barcode.GeoPoint.CREATOR);
        break;
      case 13:
            calendarEvent = b_2.a(parcel, header, Barcode.CalendarEvent.CREATOR);
        break;
      case 14:
            contactInfo = b_2.a(parcel, header, Barcode.ContactInfo.CREATOR);
        break;
      case 15:
            driverLicense = b_2.a(parcel, header, Barcode.DriverLicense.CREATOR);
        break;
          default:
        	  b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    // The argument order must follow the Barcode constructor, which matches the id order here. A
    // new field needs a new id, a new case and a new argument in the same place.
    return new Barcode(format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wifi, url, geoPoint, calendarEvent, contactInfo, driverLicense);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode[size];
  }
}
