/*
 * A LinearLayout that takes a style name from its own XML attribute and applies it through
 * UiConfig.styler after normal construction.
 */
package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiLinearLayout extends LinearLayout {

    public UiLinearLayout(Context context) {
        this(context, null);
    }

    public UiLinearLayout(Context context, AttributeSet attrs) {
        // A defStyle of 0 means no theme attribute supplies default values.
        this(context, attrs, 0);
    }

    public UiLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiLinearLayout, defStyle, 0);
        // Null when the attribute is absent, and then the layout keeps its plain look.
        String style = a.getString(0);
        if (style != null) {
            UiConfig.styler.apply(this, style);
        }
        a.recycle();
    }
}
