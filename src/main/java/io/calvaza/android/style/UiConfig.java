/*
 * Holds process-wide styling objects in public static fields. The builder's constructor fills
 * every option with a default taken from the given Context: assets, a Logcat logger, a
 * section-name supplier, and a UI directory and settings file under the app's files directory.
 */
package io.calvaza.android.style;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import io.calvaza.android.style.fonts.DefaultSectionName;
import io.calvaza.android.style.json.FileJsonSource;
import io.calvaza.android.style.json.LogcatLogger;
import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;

import java.io.File;

public final class UiConfig {
	public static ViewStyler styler;
	public static StyleProvider styleProvider;
	public static FileJsonSource jsonSource;

	public static final class ConfigBuilder {
		public AssetManager assets;
		public Converter<String, Typeface> typefaces;
		public Supplier<File> uiDirectory;
		public Supplier<File> settingsFile;
		public Supplier<String> sectionName;
		public Logger logger;

		public ConfigBuilder(final Context context) {
			assets = context.getAssets();
			// The default converter returns null for every name, so no typeface is produced unless
			// it is replaced.
			typefaces = new Converter<String, Typeface>() {
				@Override
				public Typeface convert(String name) {
					return null;
				}
			};
			// Each supplier builds the path on every get call, not once at construction.
			uiDirectory = new Supplier<File>() {
				@Override
				public File get() {
					return new File(context.getFilesDir(), "calvaza-ui");
				}
			};
			settingsFile = new Supplier<File>() {
				@Override
				public File get() {
					return new File(context.getFilesDir(), "settings.json");
				}
			};
			logger = new LogcatLogger("calvaza-ui");
			sectionName = new DefaultSectionName();
		}
	}
}
