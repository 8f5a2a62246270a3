/*
 * ImageView carrying a public url field and a way to cancel its pending Picasso load.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.widget.ImageView;

import io.calvaza.app.factory.Downloaders;

/**
 * Image view that remembers the url it loads, so its pending load can be cancelled.
 */
public class LoadableImageView extends ImageView {

    public String url;

    public LoadableImageView(Context context) {
        super(context);
    }

    public void cancelLoad() {
        // Picasso cancels whatever request targets this view; the url field is neither read nor
        // cleared here.
        Downloaders.getPicasso().cancelRequest(this);
    }
}
