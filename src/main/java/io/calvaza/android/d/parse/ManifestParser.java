package io.calvaza.android.d.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.assets.ServiceConfig;
import io.calvaza.android.model.Item;
import io.calvaza.android.model.Kind;
import io.calvaza.android.model.Manifest;
import io.calvaza.android.model.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Manifest from a parsed JSON object. Returns null for null input, or when pid, the use
 * list or the "original" file is missing.
 */
public final class ManifestParser implements Converter<JsonObject, Manifest> {

    private final ServiceConfig serviceConfig;
    private final Converter<String, List<Item>> useMapper;

    @Override
    public final Manifest convert(final JsonObject json) {
        Manifest manifest = null;
        if (json != null) {
            
            Resource defaultFile = null;
            Resource original = null;
            
            // Absent members fall back to the given default, so a missing pid gives "" and blocks
            // the manifest.
            String id = getString(json, "pid", "");
            String language = getString(json, "language", null);
            
            // defaultmode
            JsonObject sync = json.getAsJsonObject("synchronise");
            // A missing "synchronise" object leaves sync null, and getString then yields "".
            String defaultmode = getString(sync, "defaultmode", "");

            Kind kind = Kind.fromValue(defaultmode);
            
            
            // use items
            String useText = getString(json, "use", "");
            List<Item> uses = useMapper.convert(useText);
            
            // files 
            List<Resource> resources = new ArrayList<Resource>();
            // Without "files" the list stays empty, and with no "original" entry no manifest is
            // built.
            JsonArray files = (JsonArray) json.get("files");
            if (files != null) {
                for (JsonElement element : files) {
                    JsonObject object = element.getAsJsonObject();
                    
                    String label = getString(object, "label", "");
                    String uri = getString(object, "uri", "");
                    String fileUrl = getString(object, "url", "");
                    // An explicit "url" wins; otherwise the URL is resolved from "uri".
                    String url = StringUtils.isEmpty(fileUrl) ? serviceConfig.resolveUrl(uri) : fileUrl;
                    
                    Resource.ResourceBuilder resourceBuilder = new Resource.ResourceBuilder();
                    resourceBuilder.checksum = getString(object, "md5", "");
                    resourceBuilder.mimeType = getString(object, "mimetype", "");
                    resourceBuilder.label = label;
                    resourceBuilder.uri = uri;
                    resourceBuilder.url = url;
                    
                    JsonPrimitive size = null;
                    if (object != null) {
                        JsonElement e = object.get("size");
                        if (e != null && !(e instanceof JsonNull)) {
                            size = e.getAsJsonPrimitive();
                        }
                    }
                    // An absent size gives 0.
                    long value = size == null ? 0 : size.getAsLong();
                    resourceBuilder.size = value;
                    Resource resource = new Resource(resourceBuilder);
                    
                    // the "original" file is kept apart from the file list
                    if("original".equals(label)) {
                        // The last "original" entry wins, and it never enters the files list.
                        original = resource;
                        continue;
                    }
                    
                    if("default".equals(label)) {
                        // Stays in the files list as well; the last "default" entry wins.
                        defaultFile = resource;
                    }
                    
                    resources.add(resource);
                }
            }

            // All three are required; the language and defaultFile may still be null.
            if(!StringUtils.isEmpty(id) && !CollectionUtils.isEmpty(uses) && original != null) {
                Manifest.ManifestBuilder manifestBuilder = new Manifest.ManifestBuilder();
                manifestBuilder.id = id;
                manifestBuilder.language = language;
                manifestBuilder.kind = kind;
                manifestBuilder.uses = uses;
                manifestBuilder.original = original;
                manifestBuilder.defaultFile = defaultFile;
                manifestBuilder.files = resources;
                manifest = new Manifest(manifestBuilder);
            }
        }

        return manifest;

    }

    public ManifestParser(final ServiceConfig serviceConfig, final Converter<String, List<Item>> useMapper) {
        this.serviceConfig = serviceConfig;
        this.useMapper = useMapper;
    }

    /**
     * Returns defaultValue when json is null, the member is absent or the member is a JSON null.
     */
    private static String getString(final JsonObject json, final String name, final String defaultValue) {
        final JsonElement element = json == null ? null : json.get(name);
        final JsonPrimitive prim = element == null || element instanceof JsonNull ? null : element.getAsJsonPrimitive();
        return prim != null ? prim.getAsString() : defaultValue;
    }

}
