/*
 * Turns JSON elements from a JsonSource into style values. Scalar getters take the element's
 * primitive text and pass it through the matching injected converter. List getters take the array
 * under an id, keep its object entries, sort them, and build one model object per entry that has
 * its required fields. Entries without those fields are dropped silently.
 */
package io.calvaza.android.style.json;

import android.graphics.Typeface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.style.JsonSource;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.android.model2.Attribution;
import io.calvaza.android.model2.Caption;
import io.calvaza.android.model2.Geometry;
import io.calvaza.android.model2.Position;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.g.d.settings.Tab;
import io.calvaza.android.sorting.IndexComparator;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class JsonStyleProvider implements StyleProvider {
	/**
	 * All five converters receive null whenever an element is absent or is not a primitive.
	 */
	private final Converter<String, Integer> colors;
	private final Converter<String, Geometry> geometries;
	private final Converter<String, TextStyle> textStyles;
	private final Converter<String, String> imagePaths;
	private final Converter<String, Typeface> typefaces;
	
	private final JsonSource source;
	/**
	 * getObjects applies it, so every list getter returns entries in this order, not in array
	 * order.
	 */
	private final Comparator<JsonObject> comparator = new IndexComparator();

	public JsonStyleProvider(JsonSource source,
			Converter<String, Integer> colors,
			Converter<String, Geometry> geometries,
			Converter<String, TextStyle> textStyles,
			Converter<String, String> imagePaths,
			Converter<String, Typeface> typefaces) {
		this.source = source;
		this.colors = colors;
		this.geometries = geometries;
		this.textStyles = textStyles;
		this.imagePaths = imagePaths;
		this.typefaces = typefaces;
	}
	
	@Override
	public Integer getColor(String id) {
		return colors.convert(asString(source.getElement(id)));
	}

	@Override
	public String getString(String id) {
		// The value goes through the image-path converter, unlike getText, which returns the raw
		// text.
		return imagePaths.convert(asString(source.getElement(id)));
	}
	
	@Override
	public String getText(String id) {
		return asString(source.getElement(id));
	}

	@Override
	public Typeface getTypeface(String id) {
		return typefaces.convert(asString(source.getElement(id)));
	}

	@Override
	public int getInt(String id, int def) {
		// A missing id reaches parseInt as null, which also throws NumberFormatException. So "12"
		// or the number 12 gives 12, while "12.5", "" or an absent id gives def.
		String value = asString(source.getElement(id));
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	@Override
	public TextStyle getTextStyle(String id) {
		return textStyles.convert(asString(source.getElement(id)));
	}

	@Override
	public Geometry getGeometry(String id) {
		return geometries.convert(asString(source.getElement(id)));
	}

	@Override
	public List<TextBlock> getPanels(String id) {
		List<JsonObject> objects = getObjects(id);
		List<TextBlock> panels = new ArrayList<TextBlock>();
		for (JsonObject json : objects) {
			String link = asString(json.get("link"));
			String imagePath = imagePaths.convert(asString(json.get("image")));
			Geometry geometry = geometries.convert(asString(json.get("geometry")));

			Integer panelColor = colors.convert(asString(json.get("panel.color")));
			TextStyle titleTextStyle = textStyles.convert(asString(json.get("panel.title.text.style")));
			TextStyle subjectTextStyle = textStyles.convert(asString(json.get("panel.subject.text.style")));

			// A converter that returns null for an unknown value drops the whole panel.
			if (geometry != null && imagePath != null && link != null) {
				TextBlock.Builder builder = new TextBlock.Builder();

				// Builder fields differ from the JSON keys: link goes to prefix, image to suffix,
				// the title content to fontName and the subject content to text.
				builder.prefix = link;
				builder.suffix = imagePath;
				builder.size = geometry;
				
				builder.enabled = isTrue(json.get("panel.activation"));
				builder.position = Position.parse(asString(json.get("panel.position")));
				builder.color = panelColor;
				
				builder.fontName = asString(json.get("panel.title.text.content"));
				builder.style = titleTextStyle;
				
				builder.text = asString(json.get("panel.subject.text.content"));
				builder.highlightStyle = subjectTextStyle;

				TextBlock panel = builder.build();
				panels.add(panel);
			}
		}
		return panels;
	}
	
	@Override
	public List<Caption> getItems(String id) {
		List<JsonObject> objects = getObjects(id);
		List<Caption> captions = new ArrayList<Caption>();
		for (JsonObject json : objects) {
			String titleText = asString(json.get("text.content"));
			String link = asString(json.get("link"));
			String imagePath = imagePaths.convert(asString(json.get("image")));
			TextStyle style = textStyles.convert(asString(json.get("text.style")));
			Integer backColor = colors.convert(asString(json.get("background.color")));
			boolean bordered = isTrue(json.get("separator.activation"));

			// Image path and background color may be null; text, style and link may not.
			if (titleText != null && style != null && link != null) {
				Caption.Builder builder = new Caption.Builder();
				// The link goes into text and the title text into subtitle.
				builder.text = link;
				builder.subtitle = titleText;
				builder.style = style;
				builder.label = imagePath;
				builder.bordered = bordered;
				builder.color = backColor;

				Caption item = builder.build();
				captions.add(item);
			}
		}
		return captions;
	}

	@Override
	public List<Attribution> getLinks(String id) {
		List<JsonObject> objects = getObjects(id);
		List<Attribution> attributions = new ArrayList<Attribution>();
		for (JsonObject json : objects) {
			String link = asString(json.get("link"));
			String imagePath = imagePaths.convert(asString(json.get("image")));
			
			// An entry is kept only when StringUtils.hasText accepts both values. The image path
			// becomes value and the link becomes label.
			if (StringUtils.hasText(imagePath) && StringUtils.hasText(link)) {
				Attribution.Builder builder = new Attribution.Builder();
				builder.value = imagePath;
				builder.label = link;
				
				Attribution attribution = builder.build();
				attributions.add(attribution);
			}
		}
		return attributions;
	}
	
	@Override
	public List<Tab> getTabs(String id) {
		List<JsonObject> objects = getObjects(id);
		List<Tab> tabs = new ArrayList<Tab>();
		for (JsonObject json : objects) {
			String tag = asString(json.get("tag"));
			
			String title = asString(json.get("title"));
			TextStyle defaultStyle = textStyles.convert(asString(json.get("default.text.style")));
			TextStyle selectedStyle = textStyles.convert(asString(json.get("selected.text.style")));
			String defaultImage = imagePaths.convert(asString(json.get("default.image")));
			String selectedImage = imagePaths.convert(asString(json.get("selected.image")));
			
			// Only the tag is required. A null style leaves whatever the builder already holds
			// instead of writing null over it.
			if (tag != null) {
				Tab.Builder builder = new Tab.Builder();
				builder.tag = tag;

				builder.title = title;
				if (defaultStyle != null) {
					builder.defaultTextStyle = defaultStyle;
				}
				if (selectedStyle != null) {
					builder.selectedTextStyle = selectedStyle;
				}
				builder.defaultImage = defaultImage;
				builder.selectedImage = selectedImage;
				
				Tab tab = new Tab(builder);
				tabs.add(tab);
			}
		}
		return tabs;
	}

	private static boolean isTrue(JsonElement element) {
		// The string "1" and the number 1 both count, but "true", JSON null and objects do not.
		return "1".equals(asString(element));
	}	
	
	private static String asString(JsonElement element) {
		// getAsString renders numbers and booleans as text, so 1 becomes "1" and true becomes
		// "true". Arrays, objects and JSON null give null.
		return element != null && element instanceof JsonPrimitive ? element.getAsString() : null;
	}

	private List<JsonObject> getObjects(String id) {
		List<JsonObject> objects = new ArrayList<JsonObject>();
		// A missing id or a non-array value gives an empty list, and array entries that are not
		// objects are skipped.
		JsonElement root = source.getElement(id);
		if (root != null && root instanceof JsonArray) {
			for (JsonElement element : root.getAsJsonArray()) {
				if (element instanceof JsonObject) {
					objects.add(element.getAsJsonObject());
				}
			}
		}
		// Collections.sort is stable, so entries the comparator ties keep their array order.
		Collections.sort(objects, comparator);
		return objects;
	}
}
