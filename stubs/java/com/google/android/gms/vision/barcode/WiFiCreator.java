/*
 * Stand-in for Play services' Parcelable creator of Barcode.WiFi, which the first commit's Barcode
 * names but does not hold; reads back the ids Barcode.WiFi.writeToParcel writes, as the first
 * commit's creators do.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class WiFiCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String ssid = null;
    String password = null;
    int encryptionType = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
        ssid = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        password = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        encryptionType = SafeParcelReader.readInt(parcel, header);
        break;
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.WiFi(ssid, password, encryptionType);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.WiFi[size];
  }
}
