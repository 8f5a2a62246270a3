package io.calvaza.android.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.model2.Alignment;
import io.calvaza.android.model2.Attribution;
import io.calvaza.android.model2.Caption;
import io.calvaza.android.model2.Position;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.g.d.settings.RequestSettings;
import io.calvaza.android.parsing.AlignmentConverter;
import io.calvaza.android.parsing.ColonToDashConverter;
import io.calvaza.android.parsing.ColorParser;
import io.calvaza.android.parsing.GeometryParser;
import io.calvaza.android.parsing.TextStyleParser;
import io.calvaza.android.parsing.TypefaceLoader;
import io.calvaza.android.parsing.UriResolver;
import io.calvaza.android.style.json.FileJsonSource;
import io.calvaza.android.style.json.JsonStyleProvider;
import io.calvaza.android.ui.AppHolder;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.R;
import io.calvaza.app.inject.DefaultValueProvider;
import io.calvaza.app.views.layout.UiLinearLayout;
import io.calvaza.app.views.textview.UiTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Styles from the bundled settings.json, built the way CalvazaApplication.onCreate builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class StyleSettingsTest {

    private static final String M = "template.mobile2.";

    private final List<String> logged = new ArrayList<>();
    private Application app;
    private File settingsFile;
    private File uiDirectory;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        new AppHolder().setApplication(app);
        AppContext.getPreferences().edit().remove("user-locale").commit();
        // The app copies data/settings.json from its assets to the settings file first.
        settingsFile = new File(app.getFilesDir(), "settings.json");
        uiDirectory = new File(app.getFilesDir(), "assets/settings");
        try (InputStream in = app.getAssets().open("data/settings.json");
             OutputStream out = new FileOutputStream(settingsFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        buildUiConfig();
    }

    /** CalvazaApplication.onCreate, UI styles part, with this test's files. */
    private void buildUiConfig() {
        final UiConfig.ConfigBuilder uiConfigBuilder = new UiConfig.ConfigBuilder(app);
        uiConfigBuilder.defaultFontName = new DefaultValueProvider();
        uiConfigBuilder.settingsFile = fileOf(settingsFile);
        uiConfigBuilder.uiDirectory = fileOf(uiDirectory);
        uiConfigBuilder.logger = new Logger() {
            @Override
            public void log(String msg) {
                logged.add(msg);
            }
        };
        ColorParser colorParser = new ColorParser(uiConfigBuilder.logger);
        UiConfig.jsonSource = new FileJsonSource(uiConfigBuilder.settingsFile, uiConfigBuilder.defaultFontName);
        UiConfig.styleProvider = new JsonStyleProvider(UiConfig.jsonSource, colorParser,
                new GeometryParser(uiConfigBuilder.logger),
                new TextStyleParser(colorParser, uiConfigBuilder.logger),
                new UriResolver(uiConfigBuilder.uiDirectory, new ColonToDashConverter(), uiConfigBuilder.logger),
                new TypefaceLoader(uiConfigBuilder.assets, uiConfigBuilder.typefaces));
        UiConfig.styler = new ViewStyler(UiConfig.styleProvider, new AlignmentConverter());
    }

    private static Supplier<File> fileOf(final File file) {
        return new Supplier<File>() {
            @Override
            public File get() {
                return file;
            }
        };
    }

    @Test
    public void chosenLanguageSectionWinsAndDefaultFillsTheRest() {
        StyleProvider styles = UiConfig.styleProvider;
        String title = M + "tours.list.screen.header.title.text.content";
        assertEquals("Tours", styles.getText(title));

        AppContext.getPreferences().edit().putString("user-locale", "fr_FR").commit();
        assertEquals("Parcours", styles.getText(title));
        // Only "default" holds the colour.
        assertEquals(Integer.valueOf(0xFF14285A), styles.getColor(M + "tours.list.screen.header.background.color"));

        // A language without a section reads "default" only.
        AppContext.getPreferences().edit().putString("user-locale", "de_DE").commit();
        assertEquals("Tours", styles.getText(title));
    }

    @Test
    public void arraysComeSortedByIndex() {
        StyleProvider styles = UiConfig.styleProvider;
        List<Caption> menu = styles.getItems(M + "menu.screen.entries");
        assertEquals(3, menu.size());
        assertEquals("Home", menu.get(0).subtitle);
        assertEquals("calvaza://local/home", menu.get(0).text);
        assertEquals(new File(uiDirectory, "menu_home.png").getAbsolutePath(), menu.get(0).label);
        assertEquals(Integer.valueOf(0xFFF5F0E6), menu.get(0).color);
        assertTrue(menu.get(0).bordered);
        assertEquals("Tours", menu.get(1).subtitle);
        assertNull(menu.get(1).color);
        assertEquals("Language", menu.get(2).subtitle);
        assertFalse(menu.get(2).bordered);

        List<Attribution> footer = styles.getLinks(M + "menu.screen.footer.entries");
        assertEquals("http://www.calvaza.example/", footer.get(0).label);
        assertEquals("mailto:contact@calvaza.example", footer.get(1).label);

        List<RequestSettings> filters = styles.getTabs(M + "search.text.screen.filters.entries");
        assertEquals("all", filters.get(0).host);
        assertEquals("artwork", filters.get(1).host);

        List<TextBlock> tiles = styles.getPanels(M + "tileset.screen.home.list.entries");
        assertEquals(4, tiles.size());
        assertEquals("calvaza://local/tours", tiles.get(0).prefix);
        assertEquals(2, tiles.get(0).size.height);
        assertEquals(4, tiles.get(0).size.width);
        assertEquals(Position.TOP, tiles.get(0).position);
        assertTrue(tiles.get(0).enabled);
        assertEquals("Tours", tiles.get(0).fontName);
        assertEquals("calvaza://local/map", tiles.get(1).prefix);
        assertFalse(tiles.get(3).enabled);

        // A key without an array gives an empty list.
        assertTrue(styles.getItems(M + "no.such.entries").isEmpty());
    }

    @Test
    public void valuesParseAsTheScreensUseThem() {
        StyleProvider styles = UiConfig.styleProvider;
        TextStyle title = styles.getTextStyle(M + "tours.list.screen.header.title.text.style");
        assertTrue(title.bold);
        assertTrue(title.uppercase);
        assertEquals(Alignment.CENTER, title.alignment);
        assertEquals(Integer.valueOf(0xFFFFFFFF), title.color);
        // rgba alpha 0.8 becomes 204.
        assertEquals(Integer.valueOf(0xCCFFFFFF), styles.getTextStyle(M + "tours.list.screen.header.subject.text.style").color);

        assertEquals(new File(uiDirectory, "header_background.png").getAbsolutePath(),
                styles.getString(M + "tours.list.screen.header.background.image"));
        assertEquals(10, styles.getInt(M + "pois.list.screen.list.one.column.limit.number", 1));
        assertNotNull(styles.getTypeface(M + "common.font.title"));
        assertTrue(logged.isEmpty());
    }

    @Test
    public void missingKeysAndMalformedValuesGiveNothing() throws IOException {
        Files.write(settingsFile.toPath(), ("{\"default\": {\"bad.color\": \"#ff0000\", \"bad.style\": \"bold rgb(300,0,0)\","
                + " \"bad.geometry\": \"5x5\", \"bad.number\": \"12px\", \"bad.image\": \"logo.png\"}}")
                .getBytes(StandardCharsets.UTF_8));
        UiConfig.jsonSource.reload();
        StyleProvider styles = UiConfig.styleProvider;

        assertNull(styles.getColor("bad.color"));
        assertNull(styles.getTextStyle("bad.style"));
        assertNull(styles.getGeometry("bad.geometry"));
        assertEquals(7, styles.getInt("bad.number", 7));
        assertNull(styles.getString("bad.image"));
        assertEquals(5, logged.size());

        assertNull(styles.getText("missing.key"));
        assertNull(styles.getColor("missing.key"));
        assertEquals(3, styles.getInt("missing.key", 3));
    }

    @Test
    public void styledViewsShowTheSettingsValues() {
        AppContext.getPreferences().edit().putString("user-locale", "fr_FR").commit();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uiTextBackground, M + "reader.screen.background.color")
                .addAttribute(R.attr.uiTextRole, "title")
                .addAttribute(R.attr.uiTextContent, M + "reader.header.title.text.content")
                .addAttribute(R.attr.uiTextTemplate, M + "reader.header.title.text.style")
                .build();
        UiTextView text = new UiTextView(app, attrs);

        assertEquals("Lecture", text.getText().toString());
        assertEquals(0xFFFFFFFA, ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertTrue(text.isAllCaps());
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle() & Typeface.BOLD);

        UiLinearLayout layout = new UiLinearLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uiStyle, M + "menu.screen.separator.color").build());
        assertEquals(0xFFC8C8C8, ((ColorDrawable) layout.getBackground()).getColor());
    }
}
