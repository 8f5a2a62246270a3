/*
 * A FrameLayout that reads one style name from its own XML attribute and, when present, passes
 * itself and that name to UiConfig.styler.
 */
package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiFrameLayout extends FrameLayout {

    public UiFrameLayout(Context context) {
        this(context, null);
    }

    public UiFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiFrameLayout, defStyle, 0);
        // Index 0 is the first entry of R.styleable.UiFrameLayout. It is null when the XML sets
        // none, and then no styling runs.
        String style = a.getString(0);
        if (style != null) {
            UiConfig.styler.apply(this, style);
        }
        // Gives the TypedArray back to the framework so it can be reused.
        a.recycle();
    }
}
