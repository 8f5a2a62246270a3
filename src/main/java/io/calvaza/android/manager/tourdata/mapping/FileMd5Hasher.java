package io.calvaza.android.manager.tourdata.mapping;

import android.util.Log;

import io.calvaza.android.common.Converter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes an MD5 checksum for a file.
 */
public class FileMd5Hasher implements Converter<File, String> {

    private static final String tag = FileMd5Hasher.class.getSimpleName();

    @Override
    public String convert(final File source) {
        return hashFile(source);
    }

    /**
     * Returns null for a null or missing file and when reading or hashing fails; failures are only
     * logged.
     */
    private static String hashFile(final File file) {
        String hash = null;
        if (file != null && file.exists()) {
            // stream to the file on disk
            FileInputStream is = null;
            // buffer to be used for hashing
            final byte[] buffer = new byte[8192];
            try {
                // instantiates the stream
                is = new FileInputStream(file);
                // instantiates a new message digest with MD5
                final MessageDigest md = MessageDigest.getInstance("MD5");
                // used later to store the count of bytes read
                int nread;
                // reads all data from the file input stream
                while ((nread = is.read(buffer)) > 0) {
                    // updates the message digest with this data
                    md.update(buffer, 0, nread);
                }
                // creates the hash for the file
                final byte[] digest = md.digest();
                // zero padded hexadecimal hash
                final BigInteger bi = new BigInteger(1, digest);
                // Signum 1 keeps the number non-negative, so the hex text has no minus sign.
                hash = bi.toString(16);
                // toString drops leading zeros, so the 16-byte digest is padded back to 32 hex
                // digits; a digest starting with byte 0x0f gives 31 digits before padding.
                while (hash.length() < 32) {
                    hash = "0" + hash;
                }
            } catch (final IOException e) {
                Log.d(tag, e.getLocalizedMessage());
            } catch (final NoSuchAlgorithmException e) {
                Log.d(tag, e.getLocalizedMessage());
            } finally {
                // Runs on success and on failure; is is still null if opening the file threw.
                closeQuietly(is);
            }
        }
        return hash;
    }

    /**
     * Close errors are swallowed so they cannot replace an earlier exception or discard a computed
     * hash.
     */
    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }
}
