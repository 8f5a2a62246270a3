/*
 * Creates image views for image media and downloads them through the shared Picasso instance, and
 * cancels that download when the view is deselected. The view keeps the media path as its url
 * field, which is then loaded with no completion callback. Non-image media yields null.
 */
package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.view.View;

import io.calvaza.app.factory.Downloaders;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.views.images.LoadableImageView;
import io.calvaza.app.views.media.MediaViewProvider;

public final class LoadingImageViewFactory implements MediaViewProvider {

    @Override
    public View createView(Context context, MediaFile mediaFile) {
        final LoadableImageView imageView;
        if (mediaFile.type == MediaType.IMAGE) {
            imageView = new LoadableImageView(context);
            imageView.url = mediaFile.path;

            Downloaders.getPicasso().load(imageView.url).into(imageView, null);
        } else {
            imageView = null;
        }
        return imageView;
    }

    @Override
    public void deselectView(View view) {
        // Views made by other providers can arrive here, so anything that is not a loadable image
        // view is ignored.
        if (view instanceof LoadableImageView) {
            LoadableImageView loadableImageView = (LoadableImageView) view;
            loadableImageView.cancelLoad();
        }
    }

    @Override
    public void selectView(View view) { }

}
