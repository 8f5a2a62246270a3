/*
 * Draws a thin progress bar with a marker and lets the user drag it to seek. The constructor picks
 * a style from XML and resolves its colours and marker. onMeasure sizes the bar and the marker,
 * and onDraw paints them from progress and max. Touch or setProgress updates progress and tells
 * the listener, passing null where a SeekBar would go.
 */
package io.calvaza.app.views.media.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.widget.progress.ProgressControl;
import io.calvaza.app.R;

/**
 * Media {@link View} designed to render a {@link ProgressControl}
 * according to the selected {@link SeekBarStyle}.
 * This {@link View} allow also to change the current position by manual interaction
 * and to intercept touch events to avoid misunderstood among views.
 */
public class UiMediaSeekBar extends View implements ProgressControl {

    private static final int markerHeight = DimenUtils.dpToPx(3);

    //color for the time elapsed
    private final int elapsedColor;
    //color for the time remaining
    private final int remainingColor;
    private final Rect bounds;
    private final Paint paint;
    private final Drawable thumb;

    /**
     * Max starts at 1 and setMax rejects zero or less, so the divisions by max in drawing and
     * touch handling never divide by zero.
     */
    private int max = 1;
    private int progress = 0;

    private SeekBar.OnSeekBarChangeListener listener;

    public UiMediaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiMediaSeekBar(Context context) {
        this(context, null, 0);
    }

    public UiMediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();

        SeekBarStyle style;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiMediaSeekBar, defStyleAttr, 0);
        // The first styleable attribute is read as an int with a default of 0, so a view without
        // it gets the audio style.
        int styleValue = array.getInt(0, 0);
        style = SeekBarStyle.forValue(styleValue);
        array.recycle();


        String markerImage = UiConfig.styleProvider.getString(style.markerImage);
        // A missing style value gives a transparent marker or colour instead of failing, so that
        // part draws nothing visible. A present marker value is loaded as a bitmap from a file
        // path.
        thumb = markerImage == null ? new ColorDrawable(Color.TRANSPARENT)
                : new BitmapDrawable(getResources(), markerImage);

        Integer elapsedTimeColor = UiConfig.styleProvider.getColor(style.elapsedTimeColor);
        elapsedColor = elapsedTimeColor == null ? Color.TRANSPARENT : elapsedTimeColor;
        Integer remainingTimeColor = UiConfig.styleProvider.getColor(style.remainingTimeColor);
        remainingColor = remainingTimeColor == null ? Color.TRANSPARENT : remainingTimeColor;

        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While a finger is down the parent may not intercept, so a scrolling container
                // cannot take over a horizontal drag; this is released on up or cancel.
                setParentTouchIntercept(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(null);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setParentTouchIntercept(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(null);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null) {

                // Touch x is clamped to the bar and then scaled. With the bar from 20 to 220 px
                // and max 100, a touch at x 120 gives (120-20)*100/200 = 50, and a touch past 220
                // gives 100.
                int x = (int) event.getX();
                if (x < bounds.left) {
                    x = bounds.left;
                }
                if (x > bounds.right) {
                    x = bounds.right;
                }
                progress = ((x - bounds.left) * max / bounds.width());
                listener.onProgressChanged(null, progress, true);
                invalidate();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Allows or forbids the parent to intercept touch events
     *
     * @param disallowIntercept true if the parent cannot intercept touch event, false otherwise
     */
    private void setParentTouchIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The marker is a square as tall as the view, and the bar is inset by half that height at
        // each end. For a 300 by 40 px view, the bar runs from x 20 to 280 and is centred
        // vertically.
        int markerWidth = getMeasuredHeight() / 2;
        bounds.set(markerWidth, (getMeasuredHeight() - markerHeight) / 2,
                getMeasuredWidth() - markerWidth,
                (getMeasuredHeight() + markerHeight) / 2);
        thumb.setBounds(0, 0, markerWidth * 2, markerWidth * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is the fill length in pixels: with a 260 px bar, progress 25 and max 100, it is 65.
        // The remaining colour paints the whole bar first, then the elapsed colour covers the part
        // up to that length.
        int leftCoordinate = (bounds.right - bounds.left) * progress / max;

        paint.setColor(remainingColor);
        canvas.drawRect(bounds, paint);
        paint.setColor(elapsedColor);
        canvas.drawRect(bounds.left, bounds.top, bounds.left + leftCoordinate, bounds.bottom, paint);

        //adjust the thumb position related to the current seek bar position
        thumb.setBounds(leftCoordinate, thumb.getBounds().top, thumb.getBounds().width() + leftCoordinate,
                thumb.getBounds().bottom);
        // The marker's left edge moves by the fill length while it keeps its size from onMeasure.
        // Because the bar is inset by half a marker, the marker's centre sits on the end of the
        // filled part.
        thumb.draw(canvas);


    }


    @Override
    public void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max should be upper than 0");
        }
        this.max = max;
        invalidate();
    }

    @Override
    public void setProgress(int progress) {
        // Out-of-range values are clamped to 0..max rather than rejected, and the listener is
        // called with fromUser set to false to mark a change made in code.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(null, progress, false);
        }
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

}
