/*
 * Lists the two kinds of home tile, link and tour.
 */
package io.calvaza.app.views.home;

/**
 * Kind of a home grid tile; HomeTileViewFactory picks its view by it.
 */
public enum HomeTileType {
    LINK, TOUR
}
