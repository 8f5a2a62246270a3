/*
 * Supplies the raw JSON element stored under a style id.
 */
package io.calvaza.android.style;

import com.google.gson.JsonElement;

public interface JsonSource {
	JsonElement getElement(String id);
}
