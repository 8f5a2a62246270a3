/*
 * A text span that applies a typeface loaded from the style provider by key. The draw and measure
 * passes run the same logic, so measured widths match what is drawn. When the paint asks for bold
 * or italic that the new typeface lacks, the span fakes them.
 */
package io.calvaza.app.typeface;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import io.calvaza.android.style.UiConfig;

@SuppressLint("ParcelCreator")
public final class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String fontKey) {
        super(fontKey);
        // May be null, in which case the span leaves the paint unchanged.
        this.typeface = UiConfig.styleProvider.getTypeface(fontKey);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        if (typeface != null) {
            Typeface previousTypeface = paint.getTypeface();
            // Styles requested by the paint that the new typeface does not provide are faked.
            int style = (previousTypeface == null ? 0 : previousTypeface.getStyle()) & ~typeface.getStyle();
            if ((style & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((style & Typeface.ITALIC) != 0) {
                // A negative horizontal skew slants the glyphs to the right to imitate italic.
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
