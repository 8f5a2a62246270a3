/*
 * Loads a text file bundled under res/raw through the class loader and returns its whole contents
 * as one string, copying chunks from an InputStreamReader into a StringWriter. Failures are logged
 * under the class tag, not thrown.
 */
package io.calvaza.android.rulesengine.platform.storage;

import android.util.Log;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.platform.stream.StreamUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * Reads a classpath resource under res/raw/ as UTF-8 text. Null input, a missing resource or a
 * read error gives "".
 */
public class RawResourceReader implements Converter<String, String> {

    private static final String TAG = RawResourceReader.class.getSimpleName();
    /**
     * The buffer and the stream fields are shared by all calls on one instance, so one reader must
     * not be used from two threads at once.
     */
    private final char[] buffer = new char[4 * 1024];
    private StringWriter writer;
    private InputStreamReader reader;
    private InputStream scriptInputStream;

    @Override
    public final String convert(final String input) {
        return readRawResource(input);
    }

    private String readRawResource(final String resource) {
        String rawContents;
        if (resource == null) {
            rawContents = "";
        } else {
            try {
                // The name is appended as is, so it must match the packaged file name exactly,
                // extension included.
                scriptInputStream = getClass().getClassLoader().getResourceAsStream("res/raw/" + resource);
                if (scriptInputStream == null) {
                    throw new FileNotFoundException("res/raw/" + resource);
                }
                reader = new InputStreamReader(scriptInputStream, "utf-8");
                int readCount;
                writer = new StringWriter();
                // read returns -1 at end of stream; each chunk of readCount chars, at most 4096,
                // is appended in order.
                while (-1 != (readCount = reader.read(buffer))) {
                    writer.write(buffer, 0, readCount);
                }
                rawContents = writer.toString();
            } catch (final IOException ex) {
                Log.e(TAG, "Can not convert raw resource.", ex);
                rawContents = "";
            } finally {
                // Closing and nulling in finally runs on success and failure alike, so no stream
                // stays open or carries over to the next call.
                StreamUtils.closeAll(writer, reader, scriptInputStream);
                writer = null;
                reader = null;
                scriptInputStream = null;
            }
        }
        return rawContents;
    }

}
