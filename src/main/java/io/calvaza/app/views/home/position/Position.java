/*
 * Holds a fixed origin plus mutable offsets that start at zero. getX returns origin plus offset,
 * so originX 10 with offsetX 5 gives 15.
 */
package io.calvaza.app.views.home.position;

public final class Position {

    public final int originX;
    public final int originY;
    public int offsetX;
    public int offsetY;

    public Position(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public final int getX() {
        return offsetX + originX;
    }

    public final int getY() {
        return offsetY + originY;
    }
}
