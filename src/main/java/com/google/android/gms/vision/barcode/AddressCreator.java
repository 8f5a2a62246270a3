package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.b.b_2;

public final class AddressCreator
  implements Parcelable.Creator
{
  public AddressCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    String[] addressLines;
    int type;
    // Reads field ids until end, and ids without a case fall to the default branch. An absent id
    // leaves type at 0 and addressLines null.
    int end = b_2.a(parcel);
    type = 0;
    addressLines = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xFFFF & header) {
      case 2:
            type = b_2.d(parcel, header);
            break;
      case 3:
    	        addressLines = b_2.i(parcel, header);
            break;
          default:
        	  b_2.b(parcel, header);
      }
    }
    b_2.j(parcel, end);
    return new Barcode.Address(type, addressLines);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Barcode.Address[size];
  }
}
