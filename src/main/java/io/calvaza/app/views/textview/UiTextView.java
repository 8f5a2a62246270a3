/*
 * Text view styled from XML keys that UiConfig resolves, like UiEditText but without a hint and
 * with its own attribute indices: background 0, text type 2, text style 3, template 4. The font
 * for the text type is always applied; each key is applied only when present, and the template
 * style is applied last.
 */
package io.calvaza.app.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;
import io.calvaza.app.text.TextViewStyler;

public class UiTextView extends AppCompatTextView {

    public UiTextView(Context context) {
        this(context, null);
    }

    public UiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UiTextView, defStyle, 0);

        // A missing text type reads as 0, so a font is applied even with no attributes.
        TextType style = TextType.fromValue(ta.getInt(2, 0));
        UiConfig.styler.applyFont(this, style.fontKey);

        String backgroundKey = ta.getString(0);
        // The View overload of apply handles the background; the overload below handles text
        // styling.
        if (backgroundKey != null)
            UiConfig.styler.apply((View) this, backgroundKey);

        String textKey = ta.getString(3);
        if (textKey != null)
            UiConfig.styler.apply(this, textKey);

        String templateKey = ta.getString(4);
        if (templateKey != null)
            TextViewStyler.apply(this, UiConfig.styleProvider.getTextStyle(templateKey));

        ta.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
