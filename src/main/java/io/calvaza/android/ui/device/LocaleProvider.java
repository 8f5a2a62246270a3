/*
 * Supplies the default locale as text, read anew on each get, such as en_US.
 */
package io.calvaza.android.ui.device;

import io.calvaza.android.common.Supplier;

import java.util.Locale;

public final class LocaleProvider implements Supplier<String> {
    @Override
    public final String get() {
        return Locale.getDefault().toString();
    }
}
