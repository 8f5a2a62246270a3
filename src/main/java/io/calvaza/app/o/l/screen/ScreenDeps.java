package io.calvaza.app.o.l.screen;

import io.calvaza.app.ui.state.Toggleable;
import io.calvaza.app.view.controls.MediaControls;

/**
 * Pairs a media controls view with a rules condition, both fixed at construction.
 */
public final class ScreenDeps {

	public final MediaControls view;

	public final Toggleable condition;

	public ScreenDeps(MediaControls view, Toggleable condition) {
		this.view = view;
		this.condition = condition;
	}
	
}
