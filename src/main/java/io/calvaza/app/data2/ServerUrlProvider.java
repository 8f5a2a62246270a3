/*
 * Supplies the service base URL and the root content pid, both read from
 * AssetSources.serviceConfig.
 */
package io.calvaza.app.data2;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.app.data.Account;

public final class ServerUrlProvider implements Account {
    private final StyleProvider configStore;

    public ServerUrlProvider(final StyleProvider configStore) {
        this.configStore = configStore;
    }

    @Override
    public final String getBaseUrl() {
        String endpoint = AssetSources.serviceConfig.getServiceUrlBase();
        if (StringUtils.isEmpty(endpoint)) {
            endpoint = "http://api.content-platform.example/";
        } else {
            if (!endpoint.endsWith("/")) {
                endpoint += "/";
            }
        }
        return endpoint;
    }

	@Override
    public final String getRootPid() {
        // The pid is read from settings.contents.pid; a missing "contents" object or a missing
        // "pid" falls through to the ParseException, so this never returns null.
        final JsonObject contents = AssetSources.serviceConfig.settings.getAsJsonObject("contents");
        if (contents != null) {
            final JsonPrimitive pid = contents.getAsJsonPrimitive("pid");
            if (pid != null) {
                return pid.getAsString();
            }
        }
        throw new ParseException("cannot retrieve contents.pid");
    }
}
