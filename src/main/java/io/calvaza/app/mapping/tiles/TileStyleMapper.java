/*
 * Builds the settings key from the screen name and returns the panels the style provider reads for
 * it. For example, "home" reads "template.mobile2.tileset.screen.home.list.entries".
 */
package io.calvaza.app.mapping.tiles;

import io.calvaza.android.common.Converter;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.app.ui.config2.ScreenConfig;

import java.util.List;

/**
 * The tiles settings.json lists for a tile-set screen, under
 * "template.mobile2.tileset.screen.<screen>.list.entries". The tiles are the same on every
 * screen size, so the screen config is not consulted.
 */
public final class TileStyleMapper implements Converter<String, List<TextBlock>> {

    private final StyleProvider styleProvider;

    public TileStyleMapper(StyleProvider styleProvider, ScreenConfig screenConfig) {
        this.styleProvider = styleProvider;
    }

    @Override
    public List<TextBlock> convert(String screen) {
        return styleProvider.getPanels("template.mobile2.tileset.screen." + screen + ".list.entries");
    }
}
