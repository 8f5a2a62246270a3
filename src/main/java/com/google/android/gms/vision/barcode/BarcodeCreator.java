/*
 * Rebuilds a Barcode from a SafeParcel-encoded Parcel. It reads the object header to learn where
 * the object ends, then reads one field header at a time and dispatches on the field number to
 * fill local variables. Numbers 2 to 15 mirror Barcode.writeToParcel, and each nested payload is
 * decoded by passing the matching nested CREATOR, so that payload's reader runs inside this loop.
 * After the loop the constructor receives every value, with absent fields left at 0 or null.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BarcodeCreator
  implements Parcelable.Creator
{
  public BarcodeCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // end is an absolute parcel position, so the loop stops at this object's end even when more
    // data follows in the parcel.
    int end = SafeParcelReader.validateObjectHeader(parcel);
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
      // Masking with 0xFFFF keeps the field number: for example, a header of 0x00040002 selects
      // case 2 with a 4-byte payload.
      switch (0xFFFF & header) {
      case 2:
        format = SafeParcelReader.readInt(parcel, header);
        break;
      case 3:
    	  displayValue = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
            rawValue = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
            valueFormat = SafeParcelReader.readInt(parcel, header);
        break;
      case 6:
    	        cornerPoints = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
        break;
      case 7:
            email = SafeParcelReader.createParcelable(parcel, header, Barcode.Email.CREATOR);
        break;
      case 8:
            phone = SafeParcelReader.createParcelable(parcel, header, Barcode.Phone.CREATOR);
        break;
      case 9:
            sms = SafeParcelReader.createParcelable(parcel, header, Barcode.Sms.CREATOR);
        break;
      case 10:
            wifi = SafeParcelReader.createParcelable(parcel, header, Barcode.WiFi.CREATOR);
        break;
      case 11:
            url = SafeParcelReader.createParcelable(parcel, header, Barcode.UrlBookmark.CREATOR);
        break;
      case 12:
            geoPoint = SafeParcelReader.createParcelable(parcel, header, Barcode.GeoPoint.CREATOR);
        break;
      case 13:
            calendarEvent = SafeParcelReader.createParcelable(parcel, header, Barcode.CalendarEvent.CREATOR);
        break;
      case 14:
            contactInfo = SafeParcelReader.createParcelable(parcel, header, Barcode.ContactInfo.CREATOR);
        break;
      case 15:
            driverLicense = SafeParcelReader.createParcelable(parcel, header, Barcode.DriverLicense.CREATOR);
        break;
          default:
        	  // Unknown field numbers are skipped by their recorded size, so a parcel carrying
        	  // extra fields still decodes the known ones.
        	  SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws unless the reads stopped exactly at end, which catches a field whose recorded size
    // carried the position past this object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode(format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wifi, url, geoPoint, calendarEvent, contactInfo, driverLicense);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode[size];
  }
}
