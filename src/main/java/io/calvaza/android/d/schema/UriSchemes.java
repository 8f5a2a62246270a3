package io.calvaza.android.d.schema;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the expected URI scheme prefixes.
 *
 */
public final class UriSchemes {

    /** URI prefixes recognised in the "use" attribute of a manifest */
    public static final List<String> URI_PREFIXES = Arrays.asList(
            "wzsetting://",
            "wzinventory://",
            "wztour://"
    );
}
