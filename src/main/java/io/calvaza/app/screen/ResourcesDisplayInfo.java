/*
 * Nothing is cached: each getter reads resources.getConfiguration() anew when called.
 */
package io.calvaza.app.screen;

import android.content.res.Configuration;
import android.content.res.Resources;

import io.calvaza.app.ui.config2.ScreenConfig;
import io.calvaza.app.ui.config.DeviceClass;
import io.calvaza.app.ui.config.ScreenOrientation;

/**
 * {@link ScreenConfig} implementation backed by an Android {@link Resources} instance.
 */
public final class ResourcesDisplayInfo implements ScreenConfig {

	private final Resources resources;

	public ResourcesDisplayInfo(final Resources resources) {
		this.resources = resources;
	}

	@Override
	public ScreenOrientation getOrientation() {
		final Configuration config = resources.getConfiguration();
		// Only ORIENTATION_LANDSCAPE maps to LANDSCAPE; portrait, square and undefined
		// orientations all fall to PORTRAIT.
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? ScreenOrientation.LANDSCAPE
				: ScreenOrientation.PORTRAIT;
	}

	@Override
	public DeviceClass getDeviceClass() {
		final int screenLayout = resources.getConfiguration().screenLayout;
		// The mask keeps only the size bits, and the checks rely on the ordered constants: LARGE
		// (3) gives TABLET, XLARGE (4) or above gives LARGE_TABLET, and UNDEFINED, SMALL or NORMAL
		// give PHONE.
		final int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return DeviceClass.LARGE_TABLET;
		} else if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return DeviceClass.TABLET;
		} else {
			return DeviceClass.PHONE;
		}
	}

}
