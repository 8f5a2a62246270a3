/*
 * Stand-in for Play services' Parcelable creator of Barcode.ContactInfo, which the first commit's
 * Barcode names but does not hold; reads back the ids Barcode.ContactInfo.writeToParcel writes, as
 * the first commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class ContactInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = b_2.a(parcel);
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
        name = b_2.a(parcel, header, Barcode.PersonName.CREATOR);
        break;
      case 3:
        organization = b_2.g(parcel, header);
        break;
      case 4:
        title = b_2.g(parcel, header);
        break;
      case 5:
        phones = b_2.b(parcel, header, Barcode.Phone.CREATOR);
        break;
      case 6:
        emails = b_2.b(parcel, header, Barcode.Email.CREATOR);
        break;
      case 7:
        urls = b_2.i(parcel, header);
        break;
      case 8:
        addresses = b_2.b(parcel, header, Barcode.Address.CREATOR);
        break;
      default:
        b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    return new Barcode.ContactInfo(name, organization, title, phones, emails, urls, addresses);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.ContactInfo[size];
  }
}
