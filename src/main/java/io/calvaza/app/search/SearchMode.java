/*
 * Search modes, each pairing a local calvaza URI with the style key of its button image.
 */
package io.calvaza.app.search;

public enum SearchMode {
    /**
     * NONE has neither, so both of its fields are null.
     */
    NONE(null, null),
    TEXT("calvaza://local/search:text", "template.mobile2.search.text.button.image"),
    KEYBOARD("calvaza://local/search:keyboard", "template.mobile2.search.keyboard.button.image"),
    QRCODE("calvaza://local/search:qrcode", "template.mobile2.search.qrcode.button.image");

    public final String uri;
    public final String textKey;

    private SearchMode(String uri, String textKey) {
        this.uri = uri;
        this.textKey = textKey;
    }
}
