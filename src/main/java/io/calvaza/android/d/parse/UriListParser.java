package io.calvaza.android.d.parse;

import io.calvaza.android.common.Converter;
import io.calvaza.android.model.Item;
import io.calvaza.android.d.schema.UriSchemes;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits on single spaces and drops tokens without a known prefix, so null or empty input gives an
 * empty list.
 */
public final class UriListParser implements Converter<String, List<Item>> {

    @Override
    public final List<Item> convert(final String uses) {
        
        List<Item> items = new ArrayList<Item>();
        if (uses != null) {
            for (String use : uses.split(" ")) {
                for (String pref : UriSchemes.URI_PREFIXES) {
                    if (use.startsWith(pref)) {
                        Item.ItemBuilder builder = new Item.ItemBuilder();
                        builder.prefix = pref;
                        builder.value = use.substring(pref.length());
                        items.add(new Item(builder));
                        break;
                    }
                }
            }
        }
        return items;
    }
}
