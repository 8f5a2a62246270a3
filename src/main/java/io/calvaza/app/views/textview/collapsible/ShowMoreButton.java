/*
 * Frame holding two stacked texts, one reading "show less" and one "show more", inflated from a
 * layout that can be set in XML. setCollapsed crossfades from one to the other, and both texts
 * share one click listener.
 */
package io.calvaza.app.views.textview.collapsible;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.calvaza.app.R;
import io.calvaza.android.ui.animation.listeners.SimpleAnimatorListener;

public class ShowMoreButton extends FrameLayout {

	private final TextView showLessText, showMoreText;

	public ShowMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		int viewId;

		// Get custom layout ID.
		{
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShowMoreButton, 0, 0);
			// Layout at styleable index 0, defaulting to view_show_more_tour; whatever layout is
			// used must contain the show_less and show_more ids, which are cast and used below.
			viewId = ta.getResourceId(0, R.layout.view_show_more_tour);
			ta.recycle();
		}

		LayoutInflater.from(context).inflate(viewId, this, true);
		showLessText = (TextView) findViewById(R.id.show_less);
		showMoreText = (TextView) findViewById(R.id.show_more);
		((FrameLayout.LayoutParams) showLessText.getLayoutParams()).gravity = showLessText.getGravity();
		((FrameLayout.LayoutParams) showMoreText.getLayoutParams()).gravity = showMoreText.getGravity();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		showLessText.setOnClickListener(listener);
		showMoreText.setOnClickListener(listener);
	}

	/**
	 * Collapsed fades "show less" out and "show more" in; expanded does the reverse.
	 */
	public void setCollapsed(boolean collapsed) {
		AnimatorSet transition = new AnimatorSet();
		if (collapsed)
			crossfade(transition, showMoreText, showLessText);
		else
			crossfade(transition, showLessText, showMoreText);
		transition.start();

	}

	/**
	 * Fade-out runs 300 ms, then fade-in runs 300 ms. The incoming view is made visible at the
	 * start but stays at its earlier alpha until the second step. The outgoing view ends
	 * INVISIBLE, so it keeps its space in the frame.
	 */
	private void crossfade(AnimatorSet animation, final View fadingIn, final View fadingOut) {
		animation.playSequentially(
				ObjectAnimator.ofFloat(fadingOut, "alpha", 0).setDuration(300),
				ObjectAnimator.ofFloat(fadingIn, "alpha", 1).setDuration(300)
		);
		animation.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				fadingIn.setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				fadingOut.setVisibility(INVISIBLE);
			}
		});
	}
}
