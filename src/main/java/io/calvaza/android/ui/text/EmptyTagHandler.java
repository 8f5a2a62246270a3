/*
 * An Html.TagHandler that ignores each tag Html cannot handle itself, so such tags add nothing to
 * the text.
 */
package io.calvaza.android.ui.text;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public final class EmptyTagHandler implements Html.TagHandler {
    @Override
    public final void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
    }
}
