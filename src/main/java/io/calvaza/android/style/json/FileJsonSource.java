/*
 * Serves style elements from a JSON file that is read at construction and again on each reload
 * call. The root object maps section names to objects of id-to-value entries. A lookup tries the
 * section named by the key supplier first, then falls back to the default section.
 */
package io.calvaza.android.style.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.calvaza.android.style.JsonSource;
import io.calvaza.android.common.Supplier;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileJsonSource implements JsonSource {
	private final Supplier<File> fileSupplier;
	private final Supplier<String> keySupplier;
	private JsonObject root = new JsonObject();

	public FileJsonSource(Supplier<File> fileSupplier,
			Supplier<String> keySupplier) {
		this.fileSupplier = fileSupplier;
		this.keySupplier = keySupplier;
		reload();
	}

	@Override
	public JsonElement getElement(String id) {
		// The key is read on every lookup, so a changed section name takes effect without a
		// reload.
		JsonElement result = lookup(root.getAsJsonObject(keySupplier.get()), id);
		if (result == null) {
			result = lookup(root.getAsJsonObject("default"), id);
		}
		return result;
	}

	private static JsonElement lookup(JsonObject object, String id) {
		return object == null ? null : object.get(id);
	}

	/**
	 * A missing file keeps the previously loaded root; an empty file gives an empty root.
	 */
	public void reload() {
		try (FileReader file = new FileReader(fileSupplier.get())) {
			JsonObject json = new Gson().fromJson(new JsonReader(file), JsonObject.class);
			this.root = json == null ? new JsonObject() : json;
		} catch (IOException e) {
		}
	}
}
