/*
 * Displays one Feature as a detail screen through a single method.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.feature.Feature;

public interface DetailView {

    void showDetail(Feature feature);
}
