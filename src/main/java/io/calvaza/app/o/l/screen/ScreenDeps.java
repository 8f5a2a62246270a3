package io.calvaza.app.o.l.screen;

import io.calvaza.app.ui.state.Toggleable;
import io.calvaza.app.view.controls.MediaControls;

/**
 * Pairs a media controls view with a settings toggle, both fixed at construction.
 */
public final class ScreenDeps {

	public final MediaControls view;

	public final Toggleable settings;

	public ScreenDeps(MediaControls view, Toggleable settings) {
		this.view = view;
		this.settings = settings;
	}
	
}
