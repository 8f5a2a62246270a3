/*
 * Builds the view for one MediaFile and is told when that view is selected as a page and when it
 * stops being the selected page.
 */
package io.calvaza.app.views.media;

import android.content.Context;
import android.view.View;

import io.calvaza.app.o.content.MediaFile;

public interface MediaViewProvider {

	View createView(Context context, MediaFile mediaFile);

	void deselectView(View view);

	void selectView(View view);
}
