/*
 * Contract for starting and stopping beacon ranging over a region and for choosing who receives
 * range results. NO_OP ignores every call, so a service built with it never ranges.
 */
package io.calvaza.android.beacon.ranging;

import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public interface RangingController {

  void setRangeNotifier(RangeNotifier notifier);

  void startRanging(Region region);

  void stopRanging(Region region);

  RangingController NO_OP = new RangingController() {

    @Override
    public void setRangeNotifier(final RangeNotifier notifier) {
    }

    @Override
    public void startRanging(final Region region) {
    }

    @Override
    public void stopRanging(final Region region) {

    }
  };
}
