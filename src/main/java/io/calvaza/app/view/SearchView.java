/*
 * Shows Address results, a title with subtitle, and a bottom bar.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.Address;

import java.util.List;

public interface SearchView {

    void showResults(List<Address> results);

    void showTitle(String title, String subtitle);

    void showBottomBar();
}
