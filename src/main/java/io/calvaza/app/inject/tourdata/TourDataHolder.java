package io.calvaza.app.inject.tourdata;

/**
 * Has no members.
 */
public final class TourDataHolder {
}
