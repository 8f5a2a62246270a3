/*
 * Stand-in for Play services' Parcelable creator of Barcode.ContactInfo, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.ContactInfo.writeToParcel writes, as
 * the first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContactInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Barcode.PersonName name = null;
    String organization = null;
    String title = null;
    Barcode.Phone[] phones = null;
    Barcode.Email[] emails = null;
    String[] urls = null;
    Barcode.Address[] addresses = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        name = SafeParcelReader.createParcelable(parcel, header, Barcode.PersonName.CREATOR);
        break;
      case 3:
        organization = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        title = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
        phones = SafeParcelReader.createTypedArray(parcel, header, Barcode.Phone.CREATOR);
        break;
      case 6:
        emails = SafeParcelReader.createTypedArray(parcel, header, Barcode.Email.CREATOR);
        break;
      case 7:
        urls = SafeParcelReader.createStringArray(parcel, header);
        break;
      case 8:
        addresses = SafeParcelReader.createTypedArray(parcel, header, Barcode.Address.CREATOR);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.ContactInfo(name, organization, title, phones, emails, urls, addresses);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.ContactInfo[size];
  }
}
