/*
 * Audio player view that can take a named style from XML. After the parent player is built, the
 * first attribute of its styleable is read as a style key and, when present, passed to the shared
 * styler for this view.
 */
package io.calvaza.app.views.media.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import io.calvaza.android.audio.view.AudioPlayerView;
import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;

public class UiPlayerView extends AudioPlayerView {

    public UiPlayerView(Context context) {
        this(context, null);
    }

    public UiPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiPlayerView, defStyleAttr, 0);
        String styleKey;
        if ((styleKey = array.getString(0)) != null) {
            UiConfig.styler.apply(this, styleKey);
        }
        // The TypedArray is recycled only after the key has been read, because it must not be used
        // once returned.
        array.recycle();

    }

}
