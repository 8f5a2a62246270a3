/*
 * Turns image media into a centre-cropped image view loaded from the media path, and returns null
 * for any other type so a composite can try the next provider. A static image needs nothing on
 * selection changes.
 */
package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.media.MediaViewProvider;

/**
 * Image {@link MediaViewProvider}
 */
public final class ImageViewFactory implements MediaViewProvider {

    @Override
    public View createView(Context context, MediaFile mediaFile) {
        final UrlImageView imageView;
        // Only IMAGE media is handled; video and other types fall through to null.
        if (mediaFile.type == MediaType.IMAGE) {
            imageView = new UrlImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.loadCropped(mediaFile.path);
        } else {
            imageView = null;
        }
        return imageView;
    }

    @Override
    public void selectView(View view) { }

    @Override
    public void deselectView(View view) { }
}
