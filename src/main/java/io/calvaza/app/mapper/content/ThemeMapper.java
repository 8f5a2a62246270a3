/*
 * Builds an EnumSet from the tags through ItemKind.fromName. Duplicate tags collapse into one
 * entry, and the set iterates in enum declaration order, not in tag order. A null collection
 * throws.
 */
package io.calvaza.app.mapper.content;

import io.calvaza.android.common.Converter;
import io.calvaza.app.o.content.ItemKind;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * The item kinds named among tags; other tags are left out.
 */
public final class ThemeMapper implements Converter<Collection<String>, Set<ItemKind>> {

    @Override
    public Set<ItemKind> convert(Collection<String> tags) {
        Set<ItemKind> kinds = EnumSet.noneOf(ItemKind.class);
        for (String tag : tags) {
            ItemKind kind = ItemKind.fromName(tag);
            if (kind != null) {
                kinds.add(kind);
            }
        }
        return kinds;
    }
}
