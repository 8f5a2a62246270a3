/*
 * get returns the current locale, read from a newly created locale repository on every call.
 */
package io.calvaza.app.factory;

import io.calvaza.android.common.Supplier;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;

public final class SessionSupplier implements Supplier {
    @Override
    public final Object get() {
        return LocaleRepositoryFactory.create().getLocale();
    }
}
