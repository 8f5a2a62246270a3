/*
 * Plays one animator on the map selector view when map controls are shown and another when they
 * are hidden. Both animators are loaded once and target the same view.
 */
package io.calvaza.app.views.map;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.map.ControlsListener;
import io.calvaza.android.ui.app.AppContext;

public final class MapSelectorAnimation implements ControlsListener {

    private final Animator showAnimator;
    private final Animator hideAnimator;

	private MapSelectorAnimation(Context context, View uiView) {
        super();
		showAnimator = AnimatorInflater.loadAnimator(context, R.animator.map_selector_in);
		hideAnimator = AnimatorInflater.loadAnimator(context, R.animator.map_selector_out);
		showAnimator.setTarget(uiView);
		hideAnimator.setTarget(uiView);
	}

	public static ControlsListener create(View mapSelectorView) {
		// Loads the animators with AppContext.getContext() rather than the view's own context.
		return new MapSelectorAnimation(AppContext.getContext(), mapSelectorView);
	}

	@Override
	public final void onControlsShown() {
		// Cancelling the opposite animator first keeps both from driving the view at once, for
		// example when controls reappear halfway through hiding.
		hideAnimator.cancel();
		showAnimator.start();
	}

	@Override
	public final void onControlsHidden() {
		showAnimator.cancel();
		hideAnimator.start();
	}
}
