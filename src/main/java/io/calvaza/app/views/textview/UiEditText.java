/*
 * Edit field styled from XML attributes, each one naming a key that UiConfig resolves. The font is
 * always applied, from the text type (type 0 when absent); then background, text style, hint and
 * template style are applied in that order, each only when its attribute is present. The template
 * style comes last, so it is applied over the earlier steps.
 */
package io.calvaza.app.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;
import io.calvaza.app.text.TextViewStyler;

public class UiEditText extends AppCompatEditText {

    public UiEditText(Context context) {
        this(context, null);
    }

    public UiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UiEditText, defStyleAttr, 0);

        // Text type at styleable index 0; a missing attribute reads as 0.
        TextType style = TextType.fromValue(ta.getInt(0, 0));
        UiConfig.styler.applyFont(this, style.fontKey);

        String backgroundKey = ta.getString(2);
        // The cast selects the View overload of apply for the background key, not the overload
        // used for the text key below.
        if (backgroundKey != null)
            UiConfig.styler.apply((View) this, backgroundKey);

        String textKey = ta.getString(3);
        if (textKey != null)
            UiConfig.styler.apply(this, textKey);

        String hintTextKey = ta.getString(1);
        // The hint is looked up by key in the style provider, not used as literal text.
        if (hintTextKey != null)
            setHint(UiConfig.styleProvider.getText(hintTextKey));

        String templateKey = ta.getString(4);
        if (templateKey != null)
            TextViewStyler.apply(this, UiConfig.styleProvider.getTextStyle(templateKey));

        // Recycled only after every index has been read.
        ta.recycle();
    }
}
