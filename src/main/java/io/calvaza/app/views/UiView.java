/*
 * A RelativeLayout that, when its XML sets a style name at attribute index 0, hands itself and
 * that name to UiConfig.styler during construction; without the attribute it behaves as a plain
 * RelativeLayout.
 */
package io.calvaza.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiView extends RelativeLayout {

    public UiView(Context context) {
        this(context, null);
    }

    public UiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UiView, defStyle, 0);
        final String uiStyle = attributes.getString(0);
        if (uiStyle != null) {
            UiConfig.styler.apply(this, uiStyle);
        }

        attributes.recycle();
    }

}
