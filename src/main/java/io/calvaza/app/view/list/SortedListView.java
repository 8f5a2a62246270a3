/*
 * Shows Address results, or a no-results state that can be hidden.
 */
package io.calvaza.app.view.list;

import io.calvaza.app.o.content.Address;

import java.util.List;

public interface SortedListView {

    void showResults(List<Address> results);

    void showNoResults();

    void hideNoResults();
}
