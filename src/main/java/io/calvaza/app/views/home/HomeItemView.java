/*
 * Contract every home tile view meets, so the grid can fill any tile from its item after casting.
 */
package io.calvaza.app.views.home;

import io.calvaza.app.layout.HomeGridItem;

/**
 * A tile view of the home grid, filled from its item.
 */
public interface HomeItemView {

    void bind(HomeGridItem item);
}
