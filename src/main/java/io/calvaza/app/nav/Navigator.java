/*
 * Opens by project id, closes, and records the last tour id.
 */
package io.calvaza.app.nav;

public interface Navigator {

    void open(String projectId);


    void close();

    void setLastTourId(String tourId);

}
