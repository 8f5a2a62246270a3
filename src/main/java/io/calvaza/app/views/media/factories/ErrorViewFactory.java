/*
 * Builds a fallback view: a black frame with a 56 dp error icon centred in it. It never checks the
 * media type and never returns null, so any media gets this view. Its select and deselect hooks do
 * nothing, as the view has nothing to start or stop.
 */
package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.calvaza.app.R;

import io.calvaza.android.ui.DimenUtils;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.views.media.MediaViewProvider;

/**
 * Error {@link MediaViewProvider}
 */
public final class ErrorViewFactory implements MediaViewProvider {

    @Override
    public View createView(Context context, MediaFile mediaFile) {

        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_error);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtils.dpToPx(56), DimenUtils.dpToPx(56));
        imageView.setLayoutParams(params);
        // Gravity is set after the params are attached, but it still takes effect because the
        // image view holds this same params object.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

        container.addView(imageView);
        return container;
    }

    @Override
    public void selectView(View view) { }

    @Override
    public void deselectView(View view) { }
}
