package io.calvaza.app.views.textview.collapsible;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.android.ui.animation.listeners.SimpleAnimatorListener;
import io.calvaza.app.R;
import io.calvaza.app.views.listeners.collapse.defaults.DefaultCollapseBlocker;
import io.calvaza.app.views.textview.UiTextView;

public class CollapsibleTextView extends UiTextView {
	private CollapseBlocker collapseBlocker = new DefaultCollapseBlocker();
	/**
	 * Used when no key is given or its configured value is not an integer.
	 */
	private int maxLinesCollapsed = 100;
	private int currentMaxLines;
	/**
	 * -1 means not yet measured for the current text.
	 */
	private int collapsedHeight = -1;
	private int expandedHeight = -1;
	private boolean collapsed = true;
	private ObjectAnimator animator;

	private ShowMoreButton showMoreButton;

	private OnClickListener toggleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setCollapsed(!collapsed);
		}
	};

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView, defStyleAttr, 0);
		String key = ta.getString(0);
		if (key != null) {
			try {
				String maxLinesStr = UiConfig.styleProvider.getText(key);
				// The attribute names a configuration key whose value holds the line count.
				if (maxLinesStr != null)
					this.maxLinesCollapsed = Integer.parseInt(maxLinesStr);
			}
			catch (NumberFormatException e) {
				// Keep default value.
			}
		}
		currentMaxLines = maxLinesCollapsed;
		ta.recycle();

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCollapsed(!collapsed);
			}
		});

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure the collapsed and the expanded heights once per text.
		if (collapsedHeight < 0 && expandedHeight < 0) {
			// An UNSPECIFIED height spec lets each pass measure the text's natural height at that
			// line limit.
			super.setMaxLines(maxLinesCollapsed);
			super.onMeasure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
			collapsedHeight = getMeasuredHeight();
			super.setMaxLines(Integer.MAX_VALUE);
			super.onMeasure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
			expandedHeight = getMeasuredHeight();
			updateShowMoreVisibility();
		}

		// Restores the current limit, since the passes above changed it.
		super.setMaxLines(currentMaxLines);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void updateShowMoreVisibility() {
		if (collapsedHeight >= 0 && expandedHeight >= 0) {
			// The button is hidden when the text fits within the collapsed line limit.
			ViewBinder.setVisibility(showMoreButton, collapsedHeight == expandedHeight ? GONE : VISIBLE);
		}
	}

	/**
	 * Sets the blocker that can keep the text from being expanded.
	 */
	public void setListener(CollapseBlocker collapseBlocker) {
		this.collapseBlocker = collapseBlocker;
	}

	/**
	 * Only records the limit; it is applied on the next measure.
	 */
	@Override
	public void setMaxLines(int maxLines) {
		currentMaxLines = maxLines;
	}

	private void setCollapsed(final boolean collapse) {
		// Equal heights mean nothing to toggle, which includes before the first measure. The
		// blocker is only consulted when expanding.
		if (collapsedHeight == expandedHeight || (!collapse && collapseBlocker.isCollapseBlocked(CollapsibleTextView.this))) {
			return;
		}

		collapsed = collapse;
		// A toggle still running is cancelled first, so its end cannot lower the lines of this one.
		if (animator != null)
			animator.cancel();
		// Animates from the current height to the measured target over 500 ms.
		animator = ObjectAnimator.ofInt(this, "height", collapse ? collapsedHeight : expandedHeight);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Writing the layout height keeps the view at the animated size; it stays fixed
				// after the animation, until the text changes.
				getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
				requestLayout();
			}
		});
		animator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (showMoreButton != null)
					showMoreButton.setCollapsed(collapse);
				// Lines are raised at start so text fills the view as it grows.
				if (!collapse)
					CollapsibleTextView.this.setMaxLines(Integer.MAX_VALUE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Lines are lowered only at the end so text stays visible while the view shrinks.
				if (collapse)
					CollapsibleTextView.this.setMaxLines(maxLinesCollapsed);
			}
		});
		animator.start();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Forces both heights to be measured again for the new text, from its own size: the
		// height an earlier toggle fixed (layout height and minimum) is dropped.
		collapsedHeight = -1;
		expandedHeight = -1;
		if (getLayoutParams() != null)
			getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		setMinHeight(0);
		requestLayout();
	}

	public final void bindShowMoreButton(ShowMoreButton button) {
		showMoreButton = button;
		showMoreButton.setOnClickListener(toggleClickListener);
		updateShowMoreVisibility();
	}
}
