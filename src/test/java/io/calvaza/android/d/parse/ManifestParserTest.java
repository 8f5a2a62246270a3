/*
 * Checks ManifestParser.convert on JSON asset definitions: which of them it keeps, how the kept
 * fields map onto Manifest, what it does with null input, and the ParseException it throws when a
 * file gives only a relative uri and the service config has no urlbase. Each test writes its own
 * service JSON into a temporary file, which the parser reads through ServiceConfig.
 */
package io.calvaza.android.d.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.calvaza.android.assets.ServiceConfig;
import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.source.Suppliers;
import io.calvaza.android.model.Kind;
import io.calvaza.android.model.Manifest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManifestParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every call creates a new temporary file, so each parser sees only the service section it was
     * given.
     */
    private ManifestParser parser(String serviceJson) throws Exception {
        File manifest = folder.newFile();
        Files.write(manifest.toPath(), serviceJson.getBytes(StandardCharsets.UTF_8));
        return new ManifestParser(new ServiceConfig(Suppliers.constant(manifest)), new UriListParser());
    }

    /**
     * convert returns null for a definition it rejects. Those are dropped, and the kept manifests
     * stay in input order.
     */
    private List<Manifest> parseAll(ManifestParser parser, String assetsJson) {
        List<Manifest> kept = new ArrayList<>();
        for (JsonElement e : (JsonArray) new JsonParser().parse(assetsJson)) {
            Manifest m = parser.convert(e.getAsJsonObject());
            if (m != null) kept.add(m);
        }
        return kept;
    }

    @Test
    public void keepsOnlyDefinitionsWithPidUseAndOriginal() throws Exception {
        // The urlbase serves the files that give a relative "uri" rather than a "url".
        ManifestParser parser = parser("{\"service\":{\"urlbase\":\"http://127.0.0.1:8080/\"}}");
        // Of the four definitions only "logo" survives. The second has an empty pid, the third has
        // no use with a known scheme, and the fourth has no file labelled "original".
        String assets = "["
                + "{\"pid\":\"logo\",\"language\":\"fr_FR\",\"synchronise\":{\"defaultmode\":\"setting\"},"
                + " \"use\":\"wzsetting://home unknown://x\",\"files\":["
                + "   {\"label\":\"default\",\"uri\":\"files/logo-small.png\",\"md5\":\"aa\",\"mimetype\":\"image/png\",\"size\":12},"
                + "   {\"label\":\"original\",\"uri\":\"files/logo.png\",\"md5\":\"bb\",\"mimetype\":\"image/png\"}]},"
                + "{\"pid\":\"\",\"use\":\"wzsetting://a\",\"files\":[{\"label\":\"original\",\"url\":\"http://h/a\"}]},"
                + "{\"pid\":\"nouse\",\"use\":\"other://a\",\"files\":[{\"label\":\"original\",\"url\":\"http://h/a\"}]},"
                + "{\"pid\":\"nooriginal\",\"use\":\"wztour://t1\",\"files\":[{\"label\":\"default\",\"url\":\"http://h/a\"}]}"
                + "]";

        List<Manifest> kept = parseAll(parser, assets);

        assertEquals(1, kept.size());
        Manifest logo = kept.get(0);
        assertEquals("logo", logo.id);
        assertEquals("fr_FR", logo.language);
        // The "setting" default mode becomes Kind.SETTINGS.
        assertEquals(Kind.SETTINGS, logo.kind);
        assertEquals(1, logo.uses.size());
        assertEquals("wzsetting://", logo.uses.get(0).prefix);
        assertEquals("home", logo.uses.get(0).value);
        assertEquals("original", logo.original.label);
        assertNotNull(logo.defaultFile);
        assertEquals("default", logo.defaultFile.label);
        assertEquals("image/png", logo.defaultFile.mimeType);
    }

    @Test
    public void nullInputGivesNull() throws Exception {
        // A service section is not needed for null input, which yields null rather than an
        // exception.
        assertNull(parser("{}").convert(null));
    }

    @Test(expected = ParseException.class)
    public void fileWithoutUrlNeedsTheServiceUrlBase() throws Exception {
        // The only file has the relative uri "f.zip" and the service has no urlbase, so parsing
        // throws.
        parseAll(parser("{\"service\":{}}"),
                "[{\"pid\":\"p\",\"use\":\"wztour://t\",\"files\":[{\"label\":\"original\",\"uri\":\"f.zip\"}]}]");
    }
}
