package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a cursor to a list of {@link TransformedAsset}.
 */
public final class AssetListCursorMapper implements Converter<Cursor, List<TransformedAsset>> {

    /**
     * Groups rows by pid and usage into one TransformedAsset each, in order of first appearance; a null
     * or empty cursor gives an empty list.
     */
    @Override
    public List<TransformedAsset> convert(final Cursor source) {
        final Map<String, TransformedAsset.Builder> builders = new HashMap<String, TransformedAsset.Builder>();
        // Remembers first-seen key order, which the HashMap does not keep.
        final List<String> keys = new ArrayList<String>();
        // builds a collection of asset builders together with their files
        while (source != null && source.moveToNext()) {
            final long size = source.getLong(source.getColumnIndex("size"));
            final String usage = source.getString(source.getColumnIndex("usage"));
            final String description = source.getString(source.getColumnIndex("description"));
            final String pid = source.getString(source.getColumnIndex("pid"));
            final String mimeType = source.getString(source.getColumnIndex("mimeType"));
            final String md5 = source.getString(source.getColumnIndex("md5"));
            final String path = source.getString(source.getColumnIndex("path"));
            final String title = source.getString(source.getColumnIndex("title"));
            final String subject = source.getString(source.getColumnIndex("subject"));
            final String transformation = source.getString(source.getColumnIndex("transformation"));
            // keeps the uri column only when it is an http(s) link
            String url = null;
            // The uri column is optional; when it is absent the file URL stays null.
            final int index = source.getColumnIndex("uri");
            if (index >= 0) {
                url = source.getString(index);
                if (url != null && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    url = null;
                }
            }
            // validates the required fields
            if (pid != null && md5 != null && path != null) {
                // the aggregation key
                final String key = pid + "-" + (usage == null ? "" : usage);
                // Title, subject, description and usage come from the first row of each key; later
                // rows only add files.
                if (!builders.containsKey(key)) {
                    keys.add(key);
                    // collects information about the file asset itself
                    final TransformedAsset.Builder builder = new TransformedAsset.Builder();
                    builder.pid = pid;
                    builder.title = title;
                    builder.subject = subject;
                    builder.description = description;
                    builder.usage = usage;
                    builders.put(key, builder);
                }
                // builds the object representing a file of the asset
                final AssetFile.Builder fileBuilder = new AssetFile.Builder();
                fileBuilder.mimeType = mimeType;
                fileBuilder.md5 = md5;
                fileBuilder.path = path;
                fileBuilder.url = url;
                fileBuilder.size = size;
                fileBuilder.transformation = transformation;
                final AssetFile file = fileBuilder.build();
                // adds the file to the corresponding asset entry
                if ("original".equals(file.transformation)) {
                    // The builder is present here because it was put above for any new key.
                    builders.get(key).original = file;
                } else {
                    builders.get(key).derivatives.add(file);
                }
            }
        }
        // consolidates the asset builders
        final List<TransformedAsset> results = new ArrayList<TransformedAsset>();
        for (final String key : keys) {
            final TransformedAsset.Builder builder = builders.get(key);
            final TransformedAsset asset = new TransformedAsset(builder, (byte) 0);
            results.add(asset);
        }
        return results;
    }
}
