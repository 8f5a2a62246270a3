/*
 * A frame holding a dropdown Spinner, backed by a MapSelectorAdapter, and a 32dp pictogram at its
 * end. The image path and background color come from UiConfig.styleProvider. Callers fill
 * adapter.items, choose the shown map with setMapSelected and hear choices through
 * setOnItemSelectedListener, which forwards to the inner spinner.
 */
package io.calvaza.app.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.views.images.UrlImageView;

public class MapSelectorSpinner extends FrameLayout {

    /**
     * Public so callers can fill items. The inner spinner reads its rows from this adapter.
     */
    public final MapSelectorAdapter adapter = new MapSelectorAdapter();
    private final Spinner spinner;

    public MapSelectorSpinner(Context context) {
        this(context, null);
    }

	public MapSelectorSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public MapSelectorSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // MODE_DROPDOWN shows the choices in a list anchored to the spinner instead of a dialog.
        this.spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setAdapter(adapter);

        UrlImageView imageView = new UrlImageView(context);
        LayoutParams iconParams = new LayoutParams(DimenUtils.dpToPx(32), DimenUtils.dpToPx(32));
        // Places the icon at the trailing edge, centred in the frame's height. The margin below
        // adds 12dp on the right side only.
        iconParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        iconParams.setMargins(0, 0, DimenUtils.dpToPx(12), 0);
        // The style value is a path, converted to a file URI before loading.
        imageView.load(UriUtils.toFileUri(UiConfig.styleProvider.getString("template.mobile2.maps.selector.pictogram.choose.image")));
        imageView.setLayoutParams(iconParams);

        ViewBinder.addViews(this, new View[]{spinner, imageView});

        Integer background = UiConfig.styleProvider.getColor("template.mobile2.maps.selector.background.color");
        // The frame and the spinner share one color, white when the style has none, so no area
        // shows a different shade.
        setBackgroundColor(background == null ? Color.WHITE : background);
        spinner.setBackgroundColor(background == null ? Color.WHITE : background);
    }

    public void setMapSelected(MapSource mapSource) {
        // indexOf compares with MapSource.equals, so mapSource must equal an item already in
        // adapter.items.
        int index = adapter.items.indexOf(mapSource);
        spinner.setSelection(index);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }
}
