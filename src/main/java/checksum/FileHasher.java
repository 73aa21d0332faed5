/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the hash as 32 uppercase hex
 * digits. A missing algorithm or an unopenable file is logged and yields null. A read error
 * becomes RuntimeException. The stream is closed in finally on every path after it opens.
 */
package checksum;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Compute the checksum of file.
 */
public final class FileHasher {

    private static final String TAG = "TL";

    public static String computeMd5(File file) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Exception while getting Digest", e);
            return null;
        }

        FileInputStream fis;

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception while getting FileInputStream", e);
            return null;
        }

        byte[] buffer = new byte[8192];
        int nread;
        try {
            // The loop ends when read returns -1 at end of file; an empty file digests zero bytes
            // and still gets a hash.
            while ((nread = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, nread);
            }

            byte[] md5 = digest.digest();
            // The sign argument 1 keeps the value positive, and BigInteger drops leading zeros.
            // For example, a digest starting with byte 0x0A gives 31 hex digits; %32s pads with
            // spaces, which replace turns into zeros.
            String output = new BigInteger(1, md5).toString(16);
            return String.format("%32s", output).replace(' ', '0').toUpperCase(Locale.US);
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                Log.e(TAG, "Exception on closing MD5 input stream " + e);
            }
        }
    }
}
