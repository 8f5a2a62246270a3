/*
 * A clickable row with a title and an icon that acts as the main action on a tour or POI detail
 * screen. The ActionType comes from an XML attribute; bind then fills the row from style-provider
 * keys under that type's prefix and records the target id. A tap on the row, the title or the icon
 * sends the type's event with that id to the rules engine.
 */
package io.calvaza.app.views.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import io.calvaza.app.R;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.Alignment;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.TextType;
import io.calvaza.app.views.textview.UiTextView;

public class UiActionView extends LinearLayout implements View.OnClickListener {

    private static final int padding = DimenUtils.dpToPx(12);
    private static final int actionHeight = AppContext.getResources().getDimensionPixelSize(R.dimen.main_action_height);

    private final ActionType type;
    private final UiTextView titleView;
    private final UrlImageView iconView;
    private final RulesEngine engine = RulesRegistry.getRulesEngine();
    private final StyleProvider configStore = UiConfig.styleProvider;

    /**
     * Empty until bind runs, so a tap before bind sends an empty pid.
     */
    private String target = "";

    public UiActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_action_view, this);

        titleView = (UiTextView) findViewById(android.R.id.text1);
        iconView = (UrlImageView) findViewById(android.R.id.icon);

        setOnClickListener(this);
        titleView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UiActionView, defStyle, 0);
        // The integer attribute is used as an enum ordinal; the default 0 maps to TOUR, and a
        // value outside the ordinals throws.
        this.type = ActionType.fromOrdinal(attributes.getInt(0, 0));
        attributes.recycle();
    }

    public UiActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void bind(String targetId, String styleId) {
        this.target = targetId;

        // Each of the four lookups tries the styleId-specific key first and then the default key,
        // yielding null when neither exists; for POI with styleId primary the first key is
        // template.mobile2.pois.detail.screen.action.primary.background.color.
        final Integer backgroundColor = org.apache.commons.lang3.ObjectUtils.firstNonNull(new Integer[]{
                configStore.getColor(type.getActionPrefix() + styleId + ".background.color"),
                configStore.getColor(type.getActionPrefix() + "default.background.color"),
        });

        final String title = org.apache.commons.lang3.ObjectUtils.firstNonNull(new String[]{
                configStore.getText(type.getActionPrefix() + styleId + ".text.content"),
                configStore.getText(type.getActionPrefix() + "default.text.content"),
        });

        final TextStyle style = org.apache.commons.lang3.ObjectUtils.firstNonNull(new TextStyle[]{
                configStore.getTextStyle(type.getActionPrefix() + styleId + ".text.style"),
                configStore.getTextStyle(type.getActionPrefix() + "default.text.style"),
        });

        final String imageUrl = org.apache.commons.lang3.ObjectUtils.firstNonNull(new String[]{
                configStore.getString(type.getActionPrefix() + styleId + ".image"),
                configStore.getString(type.getActionPrefix() + "default.image"),
        });

        // With no configured color the background stays as it was.
        if (backgroundColor != null) {
            setBackgroundColor(backgroundColor);
        }

        // Centered titles get the action height as left padding and no right padding; other or
        // missing styles get even padding on all sides.
        if (style != null && style.alignment == Alignment.CENTER) {
            titleView.setPadding(actionHeight, padding, 0, padding);
        } else {
            titleView.setPadding(padding, padding, padding, padding);
        }
        titleView.setText(TextStyler.format(title, style, TextType.TITLE));

        iconView.load(UriUtils.toFileUri(imageUrl));
    }

    @Override
    public void onClick(View v) {
        // Every tap builds a new record from the current target, so rebinding changes the id that
        // later clicks send.
        final EventRecord record = new EventRecord(type.event, RequestParams.forPid(target));
        engine.onNotification(record);
    }

}
