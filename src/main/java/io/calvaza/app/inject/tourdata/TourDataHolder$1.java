package io.calvaza.app.inject.tourdata;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.TourDataManager;

public final class TourDataHolder$1 implements Supplier {

	@Override
	public final Object get() {
		return TourDataManager.tourSetLoader;
	}
}
