/*
 * Maps the integer style attribute to a text role and the settings key of its font, which
 * TextStyler puts into a CustomTypefaceSpan.
 */
package io.calvaza.app.views.textview;

/**
 * Font keys for the style attribute values, e.g. 2 gives TITLE and 7 gives PARAGRAPH.
 */
public enum TextType {

    PARAGRAPH(0, "template.mobile2.common.font.default"),
    SUBTITLE(1, "template.mobile2.common.font.subtitle"),
    TITLE(2, "template.mobile2.common.font.title");

    /**
     * Unmatched values fall back to PARAGRAPH instead of failing.
     */
    public static TextType fromValue(int val) {
        // Linear scan of the three constants; any value other than 0, 1 or 2 falls through to
        // PARAGRAPH.
        for (TextType type : values()) {
            if (type.value == val)
                return type;
        }
        return PARAGRAPH;
    }

    private final int value;
    public final String fontKey;

    private TextType(int value, String fontKey) {
        this.value = value;
        this.fontKey = fontKey;
    }
}
