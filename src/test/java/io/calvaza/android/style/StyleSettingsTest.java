/*
 * Checks how StyleProvider reads the bundled settings and how views style themselves from it.
 * setUp waits for the asset syncs to settle, reloads UiConfig.jsonSource and keeps
 * UiConfig.styleProvider for the tests. Lookups go through the chosen language's section with
 * "default" as fallback; they parse colours, text styles, geometry, numbers, images and item
 * arrays, and give null or the caller's default on bad input. The last tests build an edit text,
 * banner tiles and a collapsible text and check their measured layout.
 */
package io.calvaza.android.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.model2.Caption;
import io.calvaza.android.model2.Position;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.R;
import io.calvaza.app.n.links.LinkItem;
import io.calvaza.app.n.links.TourItem;
import io.calvaza.app.views.home.banner.PlainBannerView;
import io.calvaza.app.views.home.banner.TransformedBannerView;
import io.calvaza.app.views.textview.UiEditText;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rx.Completable;

/**
 * Styles from the bundled settings.json, as CalvazaApplication.onCreate wires them and the
 * splash's loading copies the file, and the views styled from them.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleSettingsTest {

    /**
     * Common prefix of the mobile template keys in settings.json.
     */
    private static final String M = "template.mobile2.";

    private StyleProvider styles;

    @Before
    public void setUp() {
        // without a content server the syncs fail after the bundled copies, as on a first start offline
        Completable.fromObservable(AssetSources.pending).onErrorComplete().await();
        // then the splash reloads the styles
        UiConfig.jsonSource.reload();
        // The same provider keeps serving after later reloads, which the malformed-values test
        // relies on.
        styles = UiConfig.styleProvider;
    }

    private static void chooseLanguage(String locale) {
        // commit writes synchronously, and lookups follow the stored language without any reload,
        // as the tests below switch it between calls.
        AppContext.getPreferences().edit().putString("user-locale", locale).commit();
    }

    @Test
    public void chosenLanguageSectionWinsAndDefaultFillsTheRest() {
        String title = M + "tours.list.screen.header.title.text.content";
        chooseLanguage("fr_FR");
        // fr_FR has its own section with this title.
        assertEquals("Parcours", styles.getText(title));
        // only "default" holds the colour
        assertEquals(Integer.valueOf(0xFF14285A), styles.getColor(M + "tours.list.screen.header.background.color"));
        // a language without a section reads "default" only
        chooseLanguage("de_DE");
        assertEquals("Tours", styles.getText(title));
    }

    @Test
    public void arraysComeSortedByIndexAndValuesParseAsTheScreensUseThem() {
        chooseLanguage("de_DE");
        List<String> menu = new ArrayList<>();
        for (Caption entry : styles.getItems(M + "menu.screen.entries")) {
            // Each entry's text content comes back in the caption's subtitle.
            menu.add(entry.subtitle);
        }
        assertEquals(Arrays.asList("Home", "Tours", "Language"), menu);
        // A missing array gives an empty list, not null.
        assertTrue(styles.getItems(M + "no.such.entries").isEmpty());
        // rgba alpha 0.8 becomes 204; an image is a file of the settings assets folder
        assertEquals(Integer.valueOf(0xCCFFFFFF), styles.getTextStyle(M + "tours.list.screen.header.subject.text.style").color);
        // A bare image name is resolved to an absolute path under the settings assets folder.
        assertEquals(new File(AssetSources.settingsAssetsFolder.get(), "header_background.png").getAbsolutePath(),
                styles.getString(M + "tours.list.screen.header.background.image"));
    }

    @Test
    public void missingKeysAndMalformedValuesGiveNothing() throws IOException {
        // Overwrites the settings file with one section of five malformed values and a single
        // entry, which the reload then reads.
        Files.write(AssetSources.settingsFile.get().toPath(), ("{\"default\": {\"bad.color\": \"#ff0000\","
                + " \"bad.style\": \"bold rgb(300,0,0)\", \"bad.geometry\": \"5x5\", \"bad.number\": \"12px\","
                + " \"bad.image\": \"logo.png\", \"entries\": [{\"text.content\": \"Home\", \"text.style\": \"rgb(40, 40, 40)\","
                + " \"link\": \"calvaza://local/home\", \"separator.activation\": null}]}}").getBytes(StandardCharsets.UTF_8));
        UiConfig.jsonSource.reload();
        // Cleared after the reload so the count below covers only the lookups that follow.
        ShadowLog.clear();

        assertNull(styles.getColor("bad.color"));
        assertNull(styles.getTextStyle("bad.style"));
        assertNull(styles.getGeometry("bad.geometry"));
        // A malformed number falls back to the default passed in.
        assertEquals(7, styles.getInt("bad.number", 7));
        assertNull(styles.getString("bad.image"));
        // One log line per rejected value under the calvaza-ui tag: five bad keys, five lines.
        assertEquals(5, ShadowLog.getLogsForTag("calvaza-ui").size());
        assertNull(styles.getText("missing.key"));
        assertEquals(3, styles.getInt("missing.key", 3));
        // a null activation reads as off
        assertEquals(1, styles.getItems("entries").size());
        assertFalse(styles.getItems("entries").get(0).bordered);

        // an empty file holds no styles
        Files.write(AssetSources.settingsFile.get().toPath(), new byte[0]);
        UiConfig.jsonSource.reload();
        // With no section at all, even a key that held items reads as null.
        assertNull(styles.getText("entries"));
    }

    /**
     * Exact width and unspecified height let the view measure its own height; it is then laid out
     * at that height from the top-left corner.
     */
    private static void layOut(View view, int width) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void anEditTextTakesItsBackgroundFromItsBackgroundKey() {
        UiEditText edit = new UiEditText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uiEditBackground, M + "tours.list.screen.header.background.color").build());
        assertEquals(0xFF14285A, ((ColorDrawable) edit.getBackground()).getColor());
    }

    @Test
    public void aBannerBoundAgainPutsItsCaptionAtTheNewEdgeOnly() {
        Context context = RuntimeEnvironment.getApplication();
        PlainBannerView plain = new PlainBannerView(context);
        TransformedBannerView tour = new TransformedBannerView(context);
        LinkItem.Builder link = new LinkItem.Builder();
        TourItem.Builder tourItem = new TourItem.Builder("tour-lyon-fr");
        link.description = tourItem.description = "Carte";
        // Each view is bound twice, TOP then BOTTOM, so the layout below checks that the second
        // binding replaces the first one's placement.
        for (Position badge : new Position[]{Position.TOP, Position.BOTTOM}) {
            link.captionPosition = tourItem.captionPosition = badge;
            plain.bind(new LinkItem(link));
            tour.bind(new TourItem(tourItem));
        }
        for (ViewGroup tile : new ViewGroup[]{plain, tour}) {
            // Both dimensions exact at 400 so the edges can be compared with fixed numbers.
            tile.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
            tile.layout(0, 0, 400, 400);
            // Child 1 is the caption; it must end at the bottom edge and no longer start at the
            // top.
            View caption = tile.getChildAt(1);
            assertEquals(400, caption.getBottom());
            assertTrue(caption.getTop() > 0);
        }
    }

    @Test
    public void aCollapsibleTextExpandedThenGivenAShortTextTakesItsHeight() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CollapsibleTextView text = new CollapsibleTextView(parent.getContext());
        parent.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // more lines than the 100 shown collapsed
        text.setText(new String(new char[120]).replace("\0", "line\n"));
        layOut(parent, 400);
        int collapsed = text.getHeight();
        text.performClick();
        // One second of main-looper time lets the expansion finish before the next measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOut(parent, 400);
        assertTrue(text.getHeight() > collapsed);

        text.setText("line");
        layOut(parent, 400);
        // 100 collapsed lines divided by 50 leaves about two lines, so the view shrank to the
        // single new line instead of keeping its expanded height.
        assertTrue(text.getHeight() < collapsed / 50);
    }
}
