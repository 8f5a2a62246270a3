package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.view.View;

import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.views.media.MediaViewProvider;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link MediaViewProvider} implementing the <i>Composite</i> pattern.
 * Creates a new instance of this class using the static factory
 * method {@link #of(MediaViewProvider...)}.
 */
public final class CompositeViewFactory implements MediaViewProvider {

    /**
     * The order of this list is the order of precedence in createView.
     */
    private final List<MediaViewProvider> factories;

    private CompositeViewFactory(MediaViewProvider... factories) {
        // Arrays.asList keeps the caller's order, and the resulting list is fixed-size, so
        // providers cannot be added or removed later.
        this.factories = Arrays.asList(factories);
    }

    public static CompositeViewFactory of(MediaViewProvider... factories) {
        return new CompositeViewFactory(factories);
    }

    /**
     * Will pass this method to each factory one by one.
     * The first non-null view is immediately returned.
     *
     * @param context   the {@link Context}
     * @param mediaFile the media to work with
     * @return a new view returned by the first factory non-null
     */
    @Override
    public View createView(Context context, MediaFile mediaFile) {
        // Stays null when the list is empty or every provider declines, so callers must handle a
        // null view.
        View view = null;
        for (MediaViewProvider factory : factories) {
            view = factory.createView(context, mediaFile);
            if (view != null) {
                break;
            }
        }
        return view;
    }
    
    @Override
    public void deselectView(View view) {
        // Every provider is called, not only the one that created the view, so each must ignore
        // views it does not recognize.
        for (MediaViewProvider factory : factories) {
            factory.deselectView(view);
        }
    }

    @Override
    public void selectView(View view) {
        for (MediaViewProvider factory : factories) {
            factory.selectView(view);
        }
    }

}
