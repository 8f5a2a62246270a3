/*
 * Rebuilds a Barcode.Address from a SafeParcel-encoded Parcel. It reads field headers until the
 * object's end position, keeping the int type from field 2 and the address line array from field
 * 3, and skips every other field. The field numbers must stay matched with
 * Barcode.Address.writeToParcel.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AddressCreator
  implements Parcelable.Creator
{
  public AddressCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    String[] addressLines;
    int type;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Fields absent from the parcel keep these defaults, so a null line array, which the writer
    // leaves out, reads back as null.
    type = 0;
    addressLines = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
            type = SafeParcelReader.readInt(parcel, header);
            break;
      case 3:
    	        addressLines = SafeParcelReader.createStringArray(parcel, header);
            break;
          default:
        	  SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Barcode.Address(type, addressLines);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Address[size];
  }
}
