/*
 * An image view that downloads its picture with Picasso from Downloaders, passing every URL
 * through urlTransformer first and keeping the result in loadedUrl. The transformer starts as
 * identity and can be replaced with setUrlTransformer, which affects only later loads. The
 * constructor can also hide, style and preload the view from XML attributes resolved through
 * UiConfig.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;


import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.common.Converter;
import io.calvaza.app.R;
import io.calvaza.app.factory.Downloaders;

public class UrlImageView extends AppCompatImageView {

    /**
     * The last requested url, after transformation (null until a url is loaded).
     */
    public String loadedUrl = null;

    public Converter<String, String> urlTransformer = new Converter<String, String>() {
        @Override
        public final String convert(String in) {
            return in;
        }
    };

    public UrlImageView(Context context) {
        this(context, null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UrlImageView, defaultStyle, 0);
        final String visible = a.getString(0);
        final String image = a.getString(2);
        final String style = a.getString(1);

        // The view is hidden only when the key resolves to a value other than 1. Because the
        // default is 1, an unknown key keeps the view visible.
        if (visible != null && UiConfig.styleProvider.getInt(visible, 1) != 1) {
            setVisibility(View.GONE);
        }
        if (style != null) {
            UiConfig.styler.apply(this, style);
        }

        if (image != null) {
            // Field initializers have already run at this point, so this load uses the identity
            // transformer even in subclasses that set their own transformer later.
            final String imagePath = UiConfig.styleProvider.getString(image);
            final String imageUri = UriUtils.toFileUri(imagePath);
            load(imageUri);
        }

        a.recycle();
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    /**
     * Load given url, fitted to the view and center cropped.
     * 
     * @param url
     *            the (remote) url to load
     */
    public final void loadCropped(String url) {
        loadedUrl = urlTransformer.convert(url);
        // Unlike load, this call uses fit and centerCrop to resize the image to the view's bounds,
        // so the request waits until the view has been measured. The null callback means no
        // completion notice is delivered.
        Downloaders.getPicasso().load(loadedUrl).fit().centerCrop().into(this, null);
    }

    /**
     * Load given url.
     * 
     * @param url
     *            the (remote) url to load
     */
    public final void load(String url) {
        loadedUrl = urlTransformer.convert(url);
        Downloaders.getPicasso().load(loadedUrl).into(this, null);
    }

    public void setUrlTransformer(Converter<String, String> transformer) {
        this.urlTransformer = transformer;
    }
}
