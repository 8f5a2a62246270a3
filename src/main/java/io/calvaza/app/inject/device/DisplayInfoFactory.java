/*
 * Builds a new ScreenConfig on each call, backed by the application Resources obtained from
 * AppContext.
 */
package io.calvaza.app.inject.device;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.ui.config2.ScreenConfig;
import io.calvaza.app.screen.ResourcesDisplayInfo;

public final class DisplayInfoFactory {

	public static ScreenConfig create() {
		return new ResourcesDisplayInfo(AppContext.getResources());
	}
}
