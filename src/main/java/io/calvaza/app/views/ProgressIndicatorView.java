/*
 * Draws a circular progress arc that spins continuously while attached to a window and can switch
 * to showing a fixed amount of progress. A single repeating animator drives startAngle and
 * sweepAngle, which onDraw always uses. Once setProgressWithAnimation has been called, that
 * spinning arc is drawn in a dimmed color underneath a full-color arc whose length is the progress
 * field in degrees. onMeasure computes the square bounds both arcs share.
 */
package io.calvaza.app.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.R;

public class ProgressIndicatorView extends View {

    private static final int strokeWidth = DimenUtils.dpToPx(4);

    private final int color, dimmedColor;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1500);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private boolean indeterminate = true;
    private float startAngle = 0;
    private float sweepAngle = 0;
    /**
     * Progress in degrees, 0 to 360, not the 0 to 1 fraction passed to setProgressWithAnimation.
     */
    private float progress = 0;

    public ProgressIndicatorView(Context context) {
        this(context, null);
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressIndicatorView, defStyle, 0);
        // A string at attribute index 0 is treated as a style key; when it is absent or the style
        // provider returns null, the packaged progress_indicator color is used.
        final String colorKey = attributes.getString(0);
        final Integer color = colorKey == null ? null : UiConfig.styleProvider.getColor(colorKey);
        attributes.recycle();

        this.color = color == null ? android.support.v4.content.ContextCompat.getColor(context, R.color.progress_indicator) : color;
        this.dimmedColor = ViewUtils.withAlpha(0.2f, this.color);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = animation.getAnimatedFraction();
                // Start grows as the cube and end as 1-(1-f)^2, so the arc first lengthens then
                // collapses: at f=0.5 start is 45 and end is 270, giving sweep 225, and at f=0 and
                // f=1 the sweep is 0.
                startAngle = (float) (360 * Math.pow(fraction, 3));
                sweepAngle = (float) (360 * (1 - Math.pow(1 - fraction, 2))) - startAngle;

                // offset by 90 degrees so the arc starts at the bottom
                startAngle += 90;

                invalidate();
            }
        });

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Subtracting the full stroke width keeps the half of the stroke that lies outside the arc
        // path inside the view. Example with stroke 8, no padding, measured 100x80: inner 92x72,
        // side 72, offset to (14, 4).
        final int width = getMeasuredWidth() - strokeWidth - getPaddingLeft() - getPaddingRight();
        final int height = getMeasuredHeight() - strokeWidth - getPaddingTop() - getPaddingBottom();
        final int rawSize = Math.min(height, width);

        bounds.set(0, 0, rawSize, rawSize);
        bounds.offsetTo((getMeasuredWidth() - rawSize) / 2, (getMeasuredHeight() - rawSize) / 2);
    }

    public void setProgressWithAnimation(float progress) {
        indeterminate = false;

        // Clamps to 0..1, then the local value is converted to degrees; 0.25 animates the field
        // toward 90.
        progress = Math.min(1, Math.max(0, progress));

        final ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress * 360).setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressIndicatorView.this.progress = (Float) animation.getAnimatedValue();
                ProgressIndicatorView.this.invalidate();
            }
        });

        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!indeterminate && this.progress != 0) {
            paint.setColor(dimmedColor);
            canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);

            paint.setColor(color);
            canvas.drawArc(bounds, 90, progress, false, paint);
        } else {
            paint.setColor(color);
            canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
        }
    }

}
