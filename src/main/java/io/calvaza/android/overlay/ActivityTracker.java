/*
 * Lifecycle callbacks that keep the overlay handler's activity field pointing at the resumed
 * activity. On resume, any overlay that is still current is posted again, so it is reattached to
 * the new activity.
 */
package io.calvaza.android.overlay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	private final OverlayHandler overlay;

	public ActivityTracker(OverlayHandler overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		overlay.activity = activity;
		if (overlay.currentView != null) {
			// Code 2 re-adds currentView without the slide-in; the handler reads the view from
			// obj.
			Message msg = overlay.obtainMessage(2);
			msg.obj = overlay.currentView;
			overlay.sendMessage(msg);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// When moving from one activity to another, the new one resumes before the old one stops,
		// so this check keeps the new reference.
		if (activity == overlay.activity) {
			overlay.activity = null;
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

}
