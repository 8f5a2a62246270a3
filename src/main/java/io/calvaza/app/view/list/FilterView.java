/*
 * Selects a result string or opens a link string.
 */
package io.calvaza.app.view.list;

public interface FilterView {

    void selectResult(String result);

    void openLink(String link);
}
