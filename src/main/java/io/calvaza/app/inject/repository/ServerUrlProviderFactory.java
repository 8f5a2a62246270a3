/*
 * Builds the Account the navigator reads its root pid from. A style provider set later reaches
 * only providers built after that.
 */
package io.calvaza.app.inject.repository;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.data2.ServerUrlProvider;
import io.calvaza.app.data.Account;

public final class ServerUrlProviderFactory {

    /**
     * Each call wraps the current value of UiConfig.styleProvider in a new
     * ServerUrlProvider.
     */
    public static Account create() {
        return new ServerUrlProvider(UiConfig.styleProvider);
    }
}
