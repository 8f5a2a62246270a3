/*
 * An image view that forces one measured dimension to be a multiple of the other. The ratio and
 * mode come from XML attributes or from setRatio, and onMeasure applies them after the normal
 * measurement pass.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import io.calvaza.app.R;

public class FixedRatioUrlImageView extends UrlImageView {

    /**
     * Ratio applied to the measured dimension to compute the other one (default: 1.0f)
     */
    private float aspectRatio = 1.0f;

    /**
     * What dimension to compute (default: 0) 
     * 
     * 0 = compute width according to height
     * 1 = compute height according to width
     * 
     */
    private int ratioMode = 0;

    public FixedRatioUrlImageView(Context context) {
        this(context, null);
    }

    public FixedRatioUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRatioUrlImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Indexes 1 and 0 are positions in the FixedRatioUrlImageView styleable. If an attribute
        // is missing, the field keeps its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioUrlImageView, defaultStyle, 0);
        aspectRatio = a.getFloat(1, aspectRatio);
        ratioMode = a.getInt(0, ratioMode);
        a.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(ratioMode == 1) {
            // A width of 400 with ratio 0.5 gives a height of 200. The cast truncates, so 0.75 ×
            // 101 gives 75. Any mode other than 1 takes the width branch below.
            setMeasuredDimension(getMeasuredWidth(), (int) (aspectRatio * getMeasuredWidth()));
        } else {
            setMeasuredDimension((int) (aspectRatio * getMeasuredHeight()), getMeasuredHeight());
        }
    }

    public final void setRatio(float value, int mode) {
        // A new layout pass is requested only when the ratio or mode actually changes.
        if(aspectRatio != value || ratioMode != mode) {
            aspectRatio = value;
            ratioMode = mode;
            requestLayout();
        }
    }
}
