/*
 * Shows short-lived overlay views at the bottom of the current activity, driven by messages on
 * this Handler. Code 1 attaches a new view with a slide-up and schedules code 3 to slide it out
 * after the view's delay. Code 2, sent by ActivityTracker on resume, reattaches the current view
 * without animation. The activity and currentView fields are shared with ActivityTracker and
 * ActionClickListener. getInstance returns null until install has run. Activities annotated
 * NoOverlay get no new or reattached views.
 */
package io.calvaza.android.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class OverlayHandler extends Handler {
	/**
	 * Full width, own height, pinned to the bottom of the activity's content frame; shared by
	 * every overlay.
	 */
	private static final ViewGroup.LayoutParams layoutParams = new BottomLayoutParams();
	private static OverlayHandler instance;
	/**
	 * Most recently shown view; dismissView clears it once the slide-out ends, unless a newer view
	 * has replaced it.
	 */
	public QueuedView currentView;
	Activity activity;

	public static void install(Application application) {
		synchronized (OverlayHandler.class) {
			instance = new OverlayHandler();			
			application.registerActivityLifecycleCallbacks(new ActivityTracker(instance));
		}
	}
	
	public static OverlayHandler getInstance() {
		synchronized (OverlayHandler.class) {
			return instance;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		final QueuedView view = (QueuedView)msg.obj;
		
		// 1 shows a new view, 2 reattaches the current one, 3 dismisses.
		switch (msg.what) {
		case 1:
			if (canShow()) {
				if (activity == null) {
					// no activity yet, try again later
					final Message m = obtainMessage(1);
					m.obj = view;
					sendMessageDelayed(m, 500);
					break;
				}
				
				showView(view, true);
				
				// The auto-dismiss is scheduled only here, so a reattach through code 2 does not
				// restart the timer.
				final Message m = this.obtainMessage(3);
				m.obj = view;
				this.sendMessageDelayed(m, view.delay);
			}			
			break;
		case 2:
			if (canShow()) {
				showView(view, false);				
			}
			break;
		case 3:
			dismissView(view);
			break;
		default:
			super.handleMessage(msg);
		}
	}

	private boolean canShow() {
		// With no tracked activity the check passes, so code 1 falls through to its retry path.
		return activity == null || !activity.getClass().isAnnotationPresent(NoOverlay.class);
	}

	private void showView(final QueuedView view, boolean animate) {
		if (!view.dismissed) {
			// The earlier view is dismissed only after the new one finishes sliding in, and only
			// on the animated path.
			final QueuedView previous = currentView;
			currentView = view;
			
			final View v = view.view;  
			// After an activity change the view still sits in the old activity's layout, and
			// adding a view that has a parent throws.
			final ViewGroup parent = (ViewGroup)v.getParent();
			if (parent != null) {
				parent.removeView(v);
			}
			
			this.activity.addContentView(v, layoutParams);
						
			if (animate) {
				// Pre-draw is the first point where the measured height is known.
				v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						v.getViewTreeObserver().removeOnPreDrawListener(this);
						
						// Example: a view 120 pixels tall moves translationY from 120 to 0 over
						// 200 ms.
						final ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", new float[]{ v.getMeasuredHeight(), 0}).setDuration(200);
						anim.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animator) {
							}

							@Override
							public void onAnimationEnd(Animator animator) {
								// dismiss the previously shown view
								dismissView(previous);							}

							@Override
							public void onAnimationCancel(Animator animator) {
							}

							@Override
							public void onAnimationRepeat(Animator animator) {
							}
							
						});
						anim.start();
						return true;
					}
				});
			}
		}
	}

	void dismissView(final QueuedView view) {
		// A second call returns at once, for example the timed code 3 arriving after a click has
		// dismissed the view.
		if (view != null && !view.dismissed) {
			view.dismissed = true;
			final View v = view.view;
			// Slides down by its own height; the view is detached and currentView cleared only
			// when the animation ends, and only if no newer view has become current meanwhile.
			final ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", new float[]{ v.getMeasuredHeight()}).setDuration(200);
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
				}
	
				@Override
				public void onAnimationEnd(Animator animator) {
					final ViewGroup parent = (ViewGroup)v.getParent();
					if (parent != null) {
						parent.removeView(v);
					}
					if (currentView == view) {
						currentView = null;
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animator) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animator) {
				}
			});
			anim.start();
		}
	}
	
	/**
	 * Match-parent width, wrap-content height, bottom gravity.
	 */
	private static final class BottomLayoutParams extends FrameLayout.LayoutParams {
		BottomLayoutParams() {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			gravity = Gravity.BOTTOM;
		}
	}
}
