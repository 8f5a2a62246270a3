/*
 * A ScrollView that reads an optional style name from XML and hands it, with itself, to
 * UiConfig.styler.
 */
package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiScrollView extends ScrollView {

    public UiScrollView(Context context) {
        this(context, null);
    }

    public UiScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads attributes from R.styleable.UiScrollView. Only index 0 is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiScrollView, defStyle, 0);
        String style = a.getString(0);
        // Styling is skipped entirely when no style name was given.
        if (style != null) {
            UiConfig.styler.apply(this, style);
        }
        a.recycle();
    }
}
