/*
 * Builds a View for one item in a given Context.
 */
package io.calvaza.app.views;

import android.content.Context;
import android.view.View;

public interface ViewFactory<I> {

    View createView(Context context, I item);

}
