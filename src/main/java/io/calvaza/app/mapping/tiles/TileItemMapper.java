/*
 * Copies a tile's grid size, link and image into a LinkItem. The caption is the panel title, with
 * the subject on a second line when there is one. A disabled tile gets Position.NONE, and a
 * missing color becomes 0. tile.size must not be null.
 */
package io.calvaza.app.mapping.tiles;

import io.calvaza.android.common.Converter;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.n.links.LinkItem;

/**
 * A settings tile (as JsonStyleProvider.getPanels reads it: prefix = link, suffix = image, size =
 * geometry, fontName = panel title, text = panel subject) as a link tile of the home grid.
 */
public final class TileItemMapper implements Converter<TextBlock, HomeGridItem> {

    @Override
    public HomeGridItem convert(TextBlock tile) {
        LinkItem.Builder builder = new LinkItem.Builder();
        builder.columnCount = tile.size.width;
        builder.rowCount = tile.size.height;
        builder.linkUri = tile.prefix;
        builder.imageUrl = tile.suffix;
        builder.description = tile.text == null ? tile.fontName : tile.fontName + "\n" + tile.text;
        builder.captionPosition = tile.enabled ? tile.position : io.calvaza.android.model2.Position.NONE;
        builder.captionColor = tile.color == null ? 0 : tile.color;
        return new LinkItem(builder);
    }
}
