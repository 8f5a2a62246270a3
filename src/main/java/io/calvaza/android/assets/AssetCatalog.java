/*
 * Bundles the collaborators for resolving asset references and offers a recursive scan of a parsed
 * JSON tree. collectUrls visits arrays in index order and object values in member order, and
 * pushes each matching string to the subscriber as soon as it is found. It never calls onCompleted
 * or onError, so the caller must end the stream.
 */
package io.calvaza.android.assets;

import rx.Subscriber;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;

import java.io.File;
import java.util.Map;

/**
 * Holds what asset resolution needs: definition loader, cached settings file, target directory,
 * hash function and path mapper.
 */
@SuppressWarnings("unchecked")
public final class AssetCatalog {

	/**
	 * Package-private and stored as given, with no null checks.
	 */
	final AssetDefinitionLoader loader;
	final Supplier<File> cacheSource;
	final Supplier<File> targetDir;
	final Converter<File, String> hashFunction;
	final Converter<String, String> urlMapper;

	public AssetCatalog(final AssetDefinitionLoader loader, final Supplier<File> cacheSource, final Supplier<File> targetDir, final Converter<File, String> hashFunction, final Converter<String, String> urlMapper) {
		this.loader = loader;
		this.cacheSource = cacheSource;
		this.targetDir = targetDir;
		this.hashFunction = hashFunction;
		this.urlMapper = urlMapper;
	}


	// Walks the JSON tree and emits every wzasset:// reference without its scheme.
	final void collectUrls(final JsonElement root, final Subscriber<? super String> subscriber) {
		if (root != null) {
			if (root instanceof JsonPrimitive) {
				// JsonNull is not a JsonPrimitive, so nulls are skipped; numbers and booleans
				// become strings that never match the scheme.
				final String uri = root.getAsString();
				if (uri != null && uri.startsWith("wzasset://")) {
					subscriber.onNext(uri.substring(10));
				}
			} else  if (root instanceof JsonArray) {
				// Recursion depth follows the nesting depth of the JSON.
				for (final JsonElement element : root.getAsJsonArray()) {
					collectUrls(element, subscriber);
				}

			} else if (root instanceof JsonObject) {
				final JsonObject jsonObject = root.getAsJsonObject();
				// Only values are searched; object keys are never emitted.
				for (Map.Entry<String, JsonElement> member : jsonObject.entrySet()) {
					collectUrls(member.getValue(), subscriber);
				}
			}
		}
	}


}
