/*
 * Defines the parcelable result of a barcode scan: a top-level Barcode with format ints, display
 * and raw value strings, corner points and one optional structured payload per content kind, plus
 * nested classes for those payloads. Each class writes itself with SafeParcelWriter, numbering its
 * fields from 2 upward between beginObjectHeader and finishObjectHeader, and each static CREATOR
 * reads the same numbers back. Payload objects are written inline with writeParcelable or
 * writeTypedArray, so the reader hands each one to the matching nested CREATOR. Every write that
 * takes a writeNull flag passes false, so null strings, arrays and objects are left out of the
 * parcel and read back as null.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Barcode extends AbstractSafeParcelable {
  /**
   * Parcel readers use this to rebuild a Barcode, and its cases 2 to 15 must match the numbers in
   * writeToParcel below.
   */
  public static final Parcelable.Creator<Barcode> CREATOR = new BarcodeCreator();
  /**
   * format and valueFormat are plain ints written as fields 2 and 5, and nothing in this class
   * checks or interprets their values.
   */
  public int format;
  public String displayValue;
  public String rawValue;
  public int valueFormat;
  /**
   * Written as a typed array of android.graphics.Point in field 6: a null array is left out, while
   * a zero-length array is written and reads back empty.
   */
  public Point[] cornerPoints;
  /**
   * Each payload from email to driverLicense is its own nested object in fields 7 to 15, and any
   * that is null is left out of the parcel.
   */
  public Email email;
  public Phone phone;
  public Sms sms;
  public WiFi wifi;
  public UrlBookmark url;
  public GeoPoint geoPoint;
  public CalendarEvent calendarEvent;
  public ContactInfo contactInfo;
  public DriverLicense driverLicense;
  
  /**
   * Calendar entry payload whose start and end times are nested DateTime objects, written inline
   * as fields 7 and 8 and read back by CalendarEventCreator through DateTime.CREATOR.
   */
  public static final class CalendarEvent
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<CalendarEvent> CREATOR = new CalendarEventCreator();
    public String summary;
    public String description;
    public String location;
    public String organizer;
    public String status;
    public Barcode.DateTime start;
    public Barcode.DateTime end;
    
    
    /**
     * Leaves every field null, and writing such an instance yields an object header with no
     * fields, which reads back with every field null.
     */
    public CalendarEvent() {}
    
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      // beginObjectHeader reserves the header and returns its position, and finishObjectHeader
      // must run after the last field so it can record the length that the reader turns into its
      // end bound.
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.summary, false);
      SafeParcelWriter.writeString(parcel, 3, this.description, false);
      SafeParcelWriter.writeString(parcel, 4, this.location, false);
      SafeParcelWriter.writeString(parcel, 5, this.organizer, false);
      SafeParcelWriter.writeString(parcel, 6, this.status, false);
      // flags are handed on to the nested DateTime's own writeToParcel.
      SafeParcelWriter.writeParcelable(parcel, 7, this.start, flags, false);
      SafeParcelWriter.writeParcelable(parcel, 8, this.end, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Stores the references as given, so the DateTime objects stay shared with the caller rather
     * than copied.
     */
    public CalendarEvent(String summary, String description, String location, String organizer, String status, Barcode.DateTime start, Barcode.DateTime end)
    {
      this.summary = summary;
      this.description = description;
      this.location = location;
      this.organizer = organizer;
      this.status = status;
      this.start = start;
      this.end = end;
    }
  }

  /**
   * Date and time payload kept as separate int components plus the raw text, and no component is
   * range-checked, so any int value survives the parcel round trip.
   */
  public static final class DateTime
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<DateTime> CREATOR = new DateTimeCreator();
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;
    public boolean isUtc;
    public String rawValue;
    
    public DateTime() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // Numbers 2 to 9 must match DateTimeCreator's cases, because a field renumbered on one side
      // only is skipped by the other and reads back as 0, false or null.
      SafeParcelWriter.writeInt(parcel, 2, this.year);
      SafeParcelWriter.writeInt(parcel, 3, this.month);
      SafeParcelWriter.writeInt(parcel, 4, this.day);
      SafeParcelWriter.writeInt(parcel, 5, this.hours);
      SafeParcelWriter.writeInt(parcel, 6, this.minutes);
      SafeParcelWriter.writeInt(parcel, 7, this.seconds);
      // writeBoolean stores isUtc as an int-sized field, and DateTimeCreator reads it back with
      // readBoolean.
      SafeParcelWriter.writeBoolean(parcel, 8, this.isUtc);
      SafeParcelWriter.writeString(parcel, 9, this.rawValue, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public DateTime(int year, int month, int day, int hours, int minutes, int seconds, boolean isUtc, String rawValue) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.hours = hours;
      this.minutes = minutes;
      this.seconds = seconds;
      this.isUtc = isUtc;
      this.rawValue = rawValue;
    }
  }

  /**
   * Coordinate payload whose latitude and longitude are written as doubles in fields 2 and 3, with
   * no range check on either.
   */
  public static final class GeoPoint
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();
    public double latitude;
    public double longitude;
    
    public GeoPoint() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeDouble(parcel, 2, this.latitude);
      SafeParcelWriter.writeDouble(parcel, 3, this.longitude);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public GeoPoint(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }
  }

  /**
   * Bookmark payload holding a title and a URL string in fields 2 and 3, each left out of the
   * parcel when null.
   */
  public static final class UrlBookmark
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<UrlBookmark> CREATOR = new UrlBookmarkCreator();
    public String title;
    public String url;
    
    public UrlBookmark() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.title, false);
      SafeParcelWriter.writeString(parcel, 3, this.url, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public UrlBookmark(String title, String url) {
      this.title = title;
      this.url = url;
    }
  }

  /**
   * Network credential payload in which the password string is written into the parcel like the
   * other fields, and encryptionType is an int stored as given.
   */
  public static final class WiFi
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<WiFi> CREATOR = new WiFiCreator();
    public String ssid;
    public String password;
    public int encryptionType;
    
    public WiFi() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.ssid, false);
      SafeParcelWriter.writeString(parcel, 3, this.password, false);
      SafeParcelWriter.writeInt(parcel, 4, this.encryptionType);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public WiFi(String ssid, String password, int encryptionType) {
      this.ssid = ssid;
      this.password = password;
      this.encryptionType = encryptionType;
    }
  }

  /**
   * Text message payload with the message body in field 2 and the phone number in field 3.
   */
  public static final class Sms
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<Sms> CREATOR = new SmsCreator();
    public String message;
    public String phoneNumber;
    
    public Sms() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.message, false);
      SafeParcelWriter.writeString(parcel, 3, this.phoneNumber, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public Sms(String message, String phoneNumber) {
      this.message = message;
      this.phoneNumber = phoneNumber;
    }
  }

  /**
   * Phone payload: field 2 (type) is written on every call because writeInt has no null case,
   * while field 3 is dropped when number is null.
   */
  public static final class Phone
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<Phone> CREATOR = new PhoneCreator();
    public int type;
    public String number;
    
    public Phone() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 2, this.type);
      SafeParcelWriter.writeString(parcel, 3, this.number, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public Phone(int type, String number) {
      this.type = type;
      this.number = number;
    }
  }

  /**
   * Email payload whose int type in field 2 is always written, while the address, body and subject
   * strings in fields 3 to 5 are each left out when null.
   */
  public static final class Email
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<Email> CREATOR = new EmailCreator();
    public int type;
    public String address;
    public String body;
    public String subject;
    
    public Email() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 2, this.type);
      SafeParcelWriter.writeString(parcel, 3, this.address, false);
      SafeParcelWriter.writeString(parcel, 4, this.body, false);
      SafeParcelWriter.writeString(parcel, 5, this.subject, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public Email(int type, String address, String body, String subject) {
      this.type = type;
      this.address = address;
      this.body = body;
      this.subject = subject;
    }
  }

  /**
   * Name payload made of a formatted name, a pronunciation and five name parts, all strings in
   * fields 2 to 8; ContactInfo embeds one as its field 2.
   */
  public static final class PersonName
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<PersonName> CREATOR = new PersonNameCreator();
    public String formattedName;
    public String pronunciation;
    public String prefix;
    public String first;
    public String middle;
    public String last;
    public String suffix;
    
    public PersonName() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.formattedName, false);
      SafeParcelWriter.writeString(parcel, 3, this.pronunciation, false);
      SafeParcelWriter.writeString(parcel, 4, this.prefix, false);
      SafeParcelWriter.writeString(parcel, 5, this.first, false);
      SafeParcelWriter.writeString(parcel, 6, this.middle, false);
      SafeParcelWriter.writeString(parcel, 7, this.last, false);
      SafeParcelWriter.writeString(parcel, 8, this.suffix, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public PersonName(String formattedName, String pronunciation, String prefix, String first, String middle, String last, String suffix) {
      this.formattedName = formattedName;
      this.pronunciation = pronunciation;
      this.prefix = prefix;
      this.first = first;
      this.middle = middle;
      this.last = last;
      this.suffix = suffix;
    }
  }

  /**
   * Contact card payload combining a nested PersonName with arrays of Phone, Email and Address
   * objects and a String array of URLs.
   */
  public static final class ContactInfo
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
    public Barcode.PersonName name;
    public String organization;
    public String title;
    public Barcode.Phone[] phones;
    public Barcode.Email[] emails;
    public String[] urls;
    public Barcode.Address[] addresses;
    
    public ContactInfo() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeParcelable(parcel, 2, this.name, flags, false);
      SafeParcelWriter.writeString(parcel, 3, this.organization, false);
      SafeParcelWriter.writeString(parcel, 4, this.title, false);
      // writeTypedArray writes the element count followed by each element inline, and a null array
      // is left out entirely.
      SafeParcelWriter.writeTypedArray(parcel, 5, this.phones, flags, false);
      SafeParcelWriter.writeTypedArray(parcel, 6, this.emails, flags, false);
      SafeParcelWriter.writeStringArray(parcel, 7, this.urls, false);
      SafeParcelWriter.writeTypedArray(parcel, 8, this.addresses, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    /**
     * The arrays are kept as the caller's references, so changing them afterwards also changes
     * what a later writeToParcel emits.
     */
    public ContactInfo(Barcode.PersonName name, String organization, String title, Barcode.Phone[] phones, Barcode.Email[] emails, String[] urls, Barcode.Address[] addresses) {
      this.name = name;
      this.organization = organization;
      this.title = title;
      this.phones = phones;
      this.emails = emails;
      this.urls = urls;
      this.addresses = addresses;
    }
  }
  
  /**
   * Postal address payload made of an int type and the address as an array of text lines, and also
   * used as the element type of ContactInfo.addresses.
   */
  public static final class Address
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();
    public int type;
    public String[] addressLines;
    
    public Address() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 2, this.type);
      // A null addressLines array is left out and reads back as null, while an empty array
      // round-trips as empty.
      SafeParcelWriter.writeStringArray(parcel, 3, this.addressLines, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public Address(int type, String[] addressLines) {
      this.type = type;
      this.addressLines = addressLines;
    }
  }

  /**
   * Identity document payload holding fourteen strings in fields 2 to 15, with the dates and
   * postal code kept as raw strings that this class never parses.
   */
  public static final class DriverLicense
    extends AbstractSafeParcelable
  {
    public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();
    public String documentType;
    public String firstName;
    public String middleName;
    public String lastName;
    public String gender;
    public String addressStreet;
    public String addressCity;
    public String addressState;
    public String addressZip;
    public String birthDate;
    public String issueDate;
    public String expiryDate;
    public String licenseNumber;
    public String issuingCountry;
    
    public DriverLicense() {}
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 2, this.documentType, false);
      SafeParcelWriter.writeString(parcel, 3, this.firstName, false);
      SafeParcelWriter.writeString(parcel, 4, this.middleName, false);
      SafeParcelWriter.writeString(parcel, 5, this.lastName, false);
      SafeParcelWriter.writeString(parcel, 6, this.gender, false);
      SafeParcelWriter.writeString(parcel, 7, this.addressStreet, false);
      SafeParcelWriter.writeString(parcel, 8, this.addressCity, false);
      SafeParcelWriter.writeString(parcel, 9, this.addressState, false);
      SafeParcelWriter.writeString(parcel, 10, this.addressZip, false);
      SafeParcelWriter.writeString(parcel, 11, this.birthDate, false);
      SafeParcelWriter.writeString(parcel, 12, this.issueDate, false);
      SafeParcelWriter.writeString(parcel, 13, this.expiryDate, false);
      SafeParcelWriter.writeString(parcel, 14, this.licenseNumber, false);
      SafeParcelWriter.writeString(parcel, 15, this.issuingCountry, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
    }
    
    public DriverLicense(String documentType, String firstName, String middleName, String lastName, String gender, String addressStreet, String addressCity, String addressState, String addressZip, String birthDate, String issueDate, String expiryDate, String licenseNumber, String issuingCountry)
    {
      this.documentType = documentType;
      this.firstName = firstName;
      this.middleName = middleName;
      this.lastName = lastName;
      this.gender = gender;
      this.addressStreet = addressStreet;
      this.addressCity = addressCity;
      this.addressState = addressState;
      this.addressZip = addressZip;
      this.birthDate = birthDate;
      this.issueDate = issueDate;
      this.expiryDate = expiryDate;
      this.licenseNumber = licenseNumber;
      this.issuingCountry = issuingCountry;
    }
  }


  
  /**
   * Leaves every field at its Java default: the ints are 0 and everything else is null.
   */
  public Barcode() {}
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // Fields are written in order 2 to 15, and BarcodeCreator dispatches by number, so it accepts
    // them in any order but needs the same numbers.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 2, this.format);
    SafeParcelWriter.writeString(parcel, 3, this.displayValue, false);
    SafeParcelWriter.writeString(parcel, 4, this.rawValue, false);
    SafeParcelWriter.writeInt(parcel, 5, this.valueFormat);
    SafeParcelWriter.writeTypedArray(parcel, 6, this.cornerPoints, flags, false);
    // Each payload is written with its own nested header carrying its size, which lets a reader
    // that does not know the field number skip the whole object.
    SafeParcelWriter.writeParcelable(parcel, 7, this.email, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 8, this.phone, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 9, this.sms, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 10, this.wifi, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 11, this.url, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 12, this.geoPoint, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 13, this.calendarEvent, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 14, this.contactInfo, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 15, this.driverLicense, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
  
  /**
   * Stores every argument by reference without checks, and BarcodeCreator calls it with null or 0
   * for any field absent from the parcel.
   */
  public Barcode(int format, String displayValue, String rawValue, int valueFormat, Point[] cornerPoints, Email email, Phone phone, Sms sms, WiFi wifi, UrlBookmark url, GeoPoint geoPoint, CalendarEvent calendarEvent, ContactInfo contactInfo, DriverLicense driverLicense)
  {
    this.format = format;
    this.displayValue = displayValue;
    this.rawValue = rawValue;
    this.valueFormat = valueFormat;
    this.cornerPoints = cornerPoints;
    this.email = email;
    this.phone = phone;
    this.sms = sms;
    this.wifi = wifi;
    this.url = url;
    this.geoPoint = geoPoint;
    this.calendarEvent = calendarEvent;
    this.contactInfo = contactInfo;
    this.driverLicense = driverLicense;
  }
}
