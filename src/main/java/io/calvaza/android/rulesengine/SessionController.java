package io.calvaza.android.rulesengine;

/**
 * The loaded tour id, and whether GPS and beacon detection were started.
 */
public interface SessionController {

    String getLoadedTourId();

    void setLoadedTourId(String tourId);

    void setGpsStarted();

    boolean isGpsStarted();

    void setBeaconDetectionStarted();

    boolean isBeaconDetectionStarted();

}
