/*
 * Immutable record of a resource's label, URL, MIME type, checksum, URI and size, copied field by
 * field from a mutable ResourceBuilder.
 */
package io.calvaza.android.model;

public final class Resource {
    public final String label;
    public final String url;
    public final String mimeType;
    public final String checksum;
    private final String uri;
    private final long size;


    public Resource(ResourceBuilder resourceBuilder) {
        label = resourceBuilder.label;
        url = resourceBuilder.url;
        mimeType = resourceBuilder.mimeType;
        checksum = resourceBuilder.checksum;
        uri = resourceBuilder.uri;
        size = resourceBuilder.size;
    }

    public static final class ResourceBuilder {
        public String label;
        public String url;
        public String mimeType;
        public String checksum;
        public String uri;
        /**
         * Defaults to 0; the String fields default to null.
         */
        public long size;
    }
}
