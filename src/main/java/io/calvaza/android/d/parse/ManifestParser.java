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

    private final ServiceConfig resolver;
    private final Converter<String, List<Item>> useMapper;

    @Override
    public final Manifest convert(final JsonObject json) {
        Manifest manifest = null;
        if (json != null) {
            
            Resource title = null;
            Resource footer = null;
            
            // Absent members fall back to the given default, so a missing pid gives "" and blocks
            // the manifest.
            String id = getString(json, "pid", "");
            String kind = getString(json, "language", null);
            
            // defaultmode
            JsonObject sync = json.getAsJsonObject("synchronise");
            // A missing "synchronise" object leaves sync null, and getString then yields "".
            String defaultmode = getString(sync, "defaultmode", "");

            Kind kindType = Kind.fromValue(defaultmode);
            
            
            // header items
            String uses = getString(json, "use", "");
            List<Item> use = useMapper.convert(uses);
            
            // files 
            List<Resource> resources = new ArrayList<Resource>();
            // Without "files" the list stays empty, and with no "original" entry no manifest is
            // built.
            JsonArray files = (JsonArray) json.get("files");
            if (files != null) {
                for (JsonElement i : files) {
                    JsonObject object = i.getAsJsonObject();
                    
                    String label = getString(object, "label", "");
                    String uri = getString(object, "uri", "");
                    String fileUrl = getString(object, "url", "");
                    // An explicit "url" wins; otherwise the URL is resolved from "uri".
                    String url = StringUtils.isEmpty(fileUrl) ? resolver.resolveUrl(uri) : fileUrl;
                    
                    Resource.ResourceBuilder resourceBuilder = new Resource.ResourceBuilder();
                    resourceBuilder.checksum = getString(object, "md5", "");
                    resourceBuilder.mimeType = getString(object, "mimetype", "");
                    resourceBuilder.name = label;
                    resourceBuilder.uri = uri;
                    resourceBuilder.path = url;
                    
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
                        footer = resource;
                        continue;
                    }
                    
                    if("default".equals(label)) {
                        // Stays in the files list as well; the last "default" entry wins.
                        title = resource;
                    }
                    
                    resources.add(resource);
                }
            }

            // All three are required; the language and defaultFile may still be null.
            if(!StringUtils.isEmpty(id) && !CollectionUtils.isEmpty(use) && footer != null) {
                Manifest.ManifestBuilder manifestBuilder = new Manifest.ManifestBuilder();
                manifestBuilder.id = id;
                manifestBuilder.title = kind;
                manifestBuilder.kind = kindType;
                manifestBuilder.items = use;
                manifestBuilder.footer = footer;
                manifestBuilder.header = title;
                manifestBuilder.files = resources;
                manifest = new Manifest(manifestBuilder);
            }
        }

        return manifest;

    }

    public ManifestParser(final ServiceConfig resolver, final Converter<String, List<Item>> useMapper) {
        this.resolver = resolver;
        this.useMapper = useMapper;
    }

    /**
     * Returns defaultValue when json is null, the member is absent or the member is a JSON null.
     */
    private static String getString(final JsonObject json, final String name, final String defaultValue) {
        final JsonElement i = json == null ? null : json.get(name);
        final JsonPrimitive prim = i == null || i instanceof JsonNull ? null : i.getAsJsonPrimitive();
        return prim != null ? prim.getAsString() : defaultValue;
    }

}
