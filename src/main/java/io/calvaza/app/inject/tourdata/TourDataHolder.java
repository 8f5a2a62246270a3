/*
 * Exposes TourDataManager.repository through the generic Supplier interface, reading that static
 * field anew on every get call rather than capturing it once.
 */
package io.calvaza.app.inject.tourdata;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.TourDataManager;

/**
 * Holds the supplier of the tour-set loader.
 */
public final class TourDataHolder {
    public static final class TourSetLoaderSupplier implements Supplier {

        @Override
        public final Object get() {
            return TourDataManager.repository;
        }
    }
}
