/*
 * A RelativeLayout that applies a named style through UiConfig.styler when the XML sets one in its
 * styleable attribute.
 */
package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiRelativeLayout extends RelativeLayout {

	public UiRelativeLayout(Context context) {
		this(context, null);
	}

	public UiRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UiRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The defStyle passed in is used as the default style attribute, so themed defaults still
		// resolve.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiRelativeLayout, defStyle, 0);
        String style = a.getString(0);
        if(style != null) {
            UiConfig.styler.apply(this, style);
        }
        // Recycled whether or not a style was found.
        a.recycle();
	}
}
