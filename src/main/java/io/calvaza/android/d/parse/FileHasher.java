package io.calvaza.android.d.parse;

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
 * Converts a file to its MD5 digest as 32 lowercase hex characters. Returns null when the file is
 * null or cannot be read.
 */
public class FileHasher implements Converter<File, String> {

    private final static String TAG = FileHasher.class.getSimpleName();

    @Override
    public final String convert(File file) {
        return computeMd5(file);
    }

    private static String computeMd5(File file) {
        FileInputStream is = null;
        try {
            if (file != null) {
                byte[] buffer = new byte[8192];
                is = new FileInputStream(file);
                MessageDigest md = MessageDigest.getInstance("MD5");
                // Stops at end of stream, where read returns -1.
                for (int len = is.read(buffer); 0 < len; len = is.read(buffer)) {
                    md.update(buffer, 0, len);
                }
                byte[] md5sum = md.digest();

                // Signum 1 keeps the value positive. toString drops leading zeros, so a digest
                // starting with byte 0x0f gives 31 characters until padded below.
                String md5String = new BigInteger(1, md5sum).toString(16);
                while (md5String.length() < 32) {
                    md5String = "0" + md5String;
                }
                return md5String;
            }
            return null;
        } catch (IOException e) {
            Log.d(TAG, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, e.getLocalizedMessage());
        } finally {
            // Runs on every path, including the return for a null file.
            closeQuietly(is);
        }
        return null;
    }

    private static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignore) {
            // ignore
        }
    }

}
