/*
 * Holds a fixed snapshot of how a notification menu is drawn, filled through the nested Builder.
 * Builder setters resolve each key to a color, string, text or text style through
 * UiConfig.styleProvider when they are called, so the provider must be ready before any setter
 * runs. The constructor copies the builder's fields, computes a darker background color once, and
 * joins the headline and button text into one styled header. The MenuState getters then read these
 * values; five of the six string getters pass their value through UriUtils.toFileUri.
 */
package io.calvaza.app.notifications.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.search.SearchMode;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.textview.TextType;

public final class NotificationViewModel implements MenuState {

    /**
     * Null means no color was set; getBackgroundColor and getDarkerBackgroundColor each turn that
     * case into a different fallback.
     */
    private final Integer backgroundColor;
    private final int darkerBackgroundColor;
    private final String titleText;
    private final String title;
    private final String description;
    private final MenuType style;
    private final boolean checked;
    private final String imageUrl;
    private final BadgeType type;
    private final String tag;
    private final String key;
    private final CharSequence hint;

    /**
     * Builder fields are stored under other names: builder.title feeds getBackgroundImageUrl,
     * titleText feeds getLogoUrl, subtitle feeds getMenuButtonImageUrl, buttonImage feeds
     * getBadgeButtonImageUrl, actionUrl feeds getActionUrl and actionKey feeds getActionImageUrl.
     */
    private NotificationViewModel(Builder builder) {
        this.backgroundColor = builder.color;
        //Darken this color by scaling its HSV value to 80%
        if(backgroundColor == null) {
            // The fallback here is opaque black, while getBackgroundColor gives 0 for the same
            // missing color, so the two getters do not agree when no color is set.
            darkerBackgroundColor = Color.BLACK;
        }
        else {
            // Hue and saturation stay the same and only the brightness drops. For example, a value
            // of 0.5 becomes 0.4. HSVToColor(float[]) always returns a fully opaque color, so any
            // alpha in the source color is lost.
            float[] hsv = new float[3];
            Color.colorToHSV(backgroundColor, hsv);
            hsv[2] *= 0.8F;
            darkerBackgroundColor = Color.HSVToColor(hsv);
        }
        this.title = builder.title;
        this.description = builder.subtitle;
        this.titleText = builder.titleText;
        this.style = builder.style;
        // isDismissable reports the builder's dismissable flag.
        this.checked = builder.dismissable;
        this.imageUrl = builder.buttonImage;
        this.type = builder.buttonStyle;
        this.tag = builder.actionUrl;
        this.key = builder.actionKey;

        // Order matters: the headline, styled by actionText as TITLE, goes first, and the button
        // text, styled by actionStyle as SUBTITLE, follows it in the same builder.
        SpannableStringBuilder styledHint = new SpannableStringBuilder();
        TextStyler.appendStyled(styledHint, builder.headline, builder.actionText, TextType.TITLE);
        TextStyler.appendStyled(styledHint, builder.buttonText, builder.actionStyle, TextType.SUBTITLE);
        hint = styledHint;
    }

    @Override public final boolean isEnabled() {
        return true;
    }

    @Override public final int getBackgroundColor() {
        // Returns the raw background color, or 0 when no color was set.
        return backgroundColor == null ? 0 : backgroundColor;
    }

    @Override public final int getDarkerBackgroundColor() {
        return darkerBackgroundColor;
    }

    @Override public final String getLogoUrl() {
        // All string getters except getActionUrl pass their value through UriUtils.fileUri;
        // getActionUrl returns the action URI unchanged.
        return UriUtils.toFileUri(titleText);
    }

    @Override public final MenuType getMenuType() {
        return style;
    }

    @Override public final String getMenuButtonImageUrl() {
        return UriUtils.toFileUri(description);
    }

    @Override public final boolean isDismissable() {
        return checked;
    }

    @Override public final String getBackgroundImageUrl() {
        return UriUtils.toFileUri(title);
    }

    @Override public final CharSequence getHeaderTitle() {
        return hint;
    }

    @Override public final String getBadgeButtonImageUrl() {
        return UriUtils.toFileUri(imageUrl);
    }

    @Override public final BadgeType getBadgeType() {
        return type;
    }

    @Override public final String getActionUrl() {
        return tag;
    }

    @Override public final String getActionImageUrl() {
        return UriUtils.toFileUri(key);
    }

    /**
     * Defaults are MenuType.NONE, BadgeType.NONE and not dismissable. The four public fields can
     * be set directly, which skips the style provider lookup that the setters do.
     */
    public static final class Builder {

        String title;
        public String titleText;
        String headline;
        String subtitle;
        MenuType style = MenuType.NONE;
        String buttonText;
        public boolean dismissable;
        public BadgeType buttonStyle = BadgeType.NONE;
        TextStyle actionText;
        String actionUrl;
        String actionKey;
        TextStyle actionStyle;
        public String buttonImage;
        Integer color;

        public final Builder setColor(String color) {
            this.color = UiConfig.styleProvider.getColor(color);
            return this;
        }

        public final Builder setTitle(String title) {
            this.title = UiConfig.styleProvider.getString(title);
            return this;
        }

        /**
         * The style key is resolved to text, parsed into a MenuType and then passed to setStyle,
         * so the title argument ends up stored as subtitle.
         */
        public final Builder setStyledTitle(String style, String title) {
            return setStyle(MenuType.parse(UiConfig.styleProvider.getText(style)), title);
        }

        public final Builder setStyle(MenuType style, String title) {
            this.style = style;
            this.subtitle = UiConfig.styleProvider.getString(title);
            return this;
        }

        /**
         * Fills headline, which only shows up in getHeaderTitle, not in getMenuButtonImageUrl.
         */
        public final Builder setSubtitle(String subtitle) {
            this.headline = UiConfig.styleProvider.getText(subtitle);
            return this;
        }

        public final Builder setButtonAction(String action) {
            this.actionText = UiConfig.styleProvider.getTextStyle(action);
            return this;
        }

        public final Builder setButtonText(String text) {
            this.buttonText = UiConfig.styleProvider.getText(text);
            return this;
        }

        public final Builder setButtonActionDetail(String style) {
            this.actionStyle = UiConfig.styleProvider.getTextStyle(style);
            return this;
        }

        /**
         * The two branches always set the badge type and the image together, so a badge image is
         * never left set with BadgeType.NONE through this method.
         */
        public final Builder setButtonImageEnabled(boolean enabled) {
            if(enabled) {
                buttonStyle = BadgeType.NOTIFICATION;
                buttonImage = UiConfig.styleProvider
                        .getString("template.mobile2.notification.button.image");
            }
            else {
                buttonStyle = BadgeType.NONE;
                buttonImage = null;
            }
            return this;
        }

        /**
         * actionUrl is overwritten on every call. actionKey changes only when the payload has a
         * textKey, so a value from an earlier call survives a payload whose textKey is null.
         */
        public final Builder setActionFromPayload(SearchMode payload) {
            this.actionUrl = payload.uri;
            if(payload.textKey != null) {
                this.actionKey = UiConfig.styleProvider.getString(payload.textKey);
            }
            return this;
        }

        /**
         * Each call builds a new model from the builder's current fields and styles the header
         * again, so the builder can be reused after changing it.
         */
        public final NotificationViewModel build() {
            return new NotificationViewModel(this);
        }
    }

}
