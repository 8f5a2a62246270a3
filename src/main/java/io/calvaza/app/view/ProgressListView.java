/*
 * Shows Attribution items and the item at a given integer position.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.Attribution;

import java.util.List;

public interface ProgressListView {

    void showItemAt(int position);

    void showItems(List<Attribution> items);
}
