package io.calvaza.android.assets;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.d.error.ParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class ServiceConfig {

    private final Supplier<File> source;
    public JsonObject settings;

    public ServiceConfig(final Supplier<File> source) {
        // Starting empty means the getters throw ParseException instead of failing on null when
        // the file is missing.
        this.settings = new JsonObject();
        this.source = source;
        // Settings load immediately; a missing file leaves them empty.
        reload();
    }

    /**
     * @return service url base from service.urlbase field of the settings
     * @throws ParseException when cannot retrieve service.urlbase
     */
    public String getServiceUrlBase() {
        final JsonObject serviceObject = settings.getAsJsonObject("service");
        if (serviceObject != null) {
            final JsonPrimitive urlBasePrimitive = serviceObject.getAsJsonPrimitive("urlbase");
            if (urlBasePrimitive != null) {
                // Missing service or urlbase entries fall through to the ParseException.
                return urlBasePrimitive.getAsString();
            }
        }
        throw new ParseException("cannot retrieve service.urlbase");
    }

    /**
     * resolves an URL using service url base from settings.
     * @param resourcePath resource path to be anchored to urlbase string
     * @return absolute URL to the resource by joining urlbase + resource path.
     */
    public String resolveUrl(final String resourcePath) {
        final String baseUrl = getServiceUrlBase();
        // A slash is added only when neither side has one: "base" plus "f.json" gives
        // "base/f.json". When both have one, both are kept: "base/" plus "/f.json" gives
        // "base//f.json".
        final boolean needSlash = !baseUrl.endsWith("/") && !resourcePath.startsWith("/");
        return needSlash ? baseUrl + "/" + resourcePath : baseUrl + resourcePath;
    }

    /**
     * Reloads service settings from the configured source.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void reload() {
        try (final FileReader in = new FileReader(source.get())) {
            // The whole settings object is replaced. A missing file keeps the previous settings.
            this.settings = new Gson().fromJson(new JsonReader(in), JsonObject.class);
        } catch (final IOException e) {
            // ignored
        }
    }
}
