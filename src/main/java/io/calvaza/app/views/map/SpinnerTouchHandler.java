package io.calvaza.app.views.map;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import io.calvaza.android.map.listeners.DelayedListener;

@SuppressLint("ClickableViewAccessibility")
public final class SpinnerTouchHandler extends DelayedListener {

	/**
	 * Every touch on the selector's dropdown, its first child, calls cancelPending before the
	 * dropdown handles the event.
	 */
	public SpinnerTouchHandler(long timeout, MapSelectorSpinner spinner) {
		super(timeout);
		spinner.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				cancelPending();
				return false; // don't consume, spinner will take care of it
			}
		});
	}
}
