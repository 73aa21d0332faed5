/*
 * Static helpers for hashing and DES encryption. The three hash methods feed a file, a string or a
 * byte array through a MessageDigest and hex-encode the digest with HexUtils, while
 * computeFileChecksum renders its digest through BigInteger instead. Each DES method gets its key
 * from buildDesKey, which pads or trims the key text to 16 characters, and then runs a Cipher in
 * encrypt or decrypt mode. Failures come back as null, and most are logged through the shared
 * logger; the exception is an IOException while reading in computeFileChecksum, which is rethrown
 * unchecked.
 */
package app.util.hash;

import app.device.HexUtils;
import app.device.Preconditions2;

import app.core3.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CryptoUtils {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    public static final String key = new String(HexUtils.decode(""));

    public static String computeFileChecksum(File file) {
        Logger2 log = logger;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            log.error("Exception while getting digest", e);
            return null;
        }
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.error("Exception while getting FileInputStream", e);
            return null;
        }
        // The file is read in 8192-byte chunks, so memory use stays fixed whatever the file size.
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                // FileInputStream.read returns -1 at end of stream and never returns 0 for a
                // non-empty buffer, so this test only ends the loop at end of file.
                if (read <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            // Signum 1 reads the digest bytes as a non-negative number, so the hex has no minus
            // sign even when the first byte is 0x80 or higher. toString(16) drops leading zero
            // digits: bytes 0x0A 0xFF give "aff".
            return String.format("", new Object[]{new BigInteger(1, messageDigest.digest()).toString(16)}).replace(' ', '0');
        } catch (IOException e) {
            // The read failure is rethrown unchecked rather than returned as null, and the finally
            // block still closes the stream.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            Preconditions2.closeQuietly(inputStream);
        }
    }

    /**
     * Reverses encryptDes: it hex-decodes the text, decrypts it in mode 2 (Cipher.DECRYPT_MODE)
     * with the key built from keyText, and reads the bytes as UTF-8. A null key text, bad hex or a
     * padding failure gives null.
     */
    public static String decryptDes(String keyText, String text) {
        SecretKey desKey = buildDesKey(keyText);
        if (desKey == null) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("DES");
            instance.init(2, desKey);
            return new String(instance.doFinal(HexUtils.decode(text)), "UTF8");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Encodes the text as UTF-8, encrypts it in mode 1 (Cipher.ENCRYPT_MODE) and hex-encodes the
     * cipher bytes, so passing the output to decryptDes with the same key text gives back the
     * input.
     */
    public static String encryptDes(String keyText, String text) {
        SecretKey desKey = buildDesKey(keyText);
        if (desKey == null) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("DES");
            instance.init(1, desKey);
            return HexUtils.encode(instance.doFinal(text.getBytes("UTF8")));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Works like encryptDes on raw bytes, but the key text is the fixed literal given to
     * buildDesKey and the cipher bytes are returned without encoding.
     */
    public static byte[] encryptBytes(byte[] data) {
        SecretKey desKey = buildDesKey("");
        if (desKey == null) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("DES");
            instance.init(1, desKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    // Pads the key text with '0' to 16 characters, or cuts it to 16
    public static SecretKey buildDesKey(String keyText) {
        String paddedKey;
        // A null key text makes every DES method return null before it creates a cipher.
        if (keyText == null) {
            return null;
        }
        try {
            if (keyText.length() < 16) {
                StringBuilder padding = new StringBuilder();
                for (int i = 0; i < 16 - keyText.length(); i++) {
                    padding.append("0");
                }
                paddedKey = keyText + padding.toString();
            } else {
                paddedKey = keyText.substring(0, 16);
            }
            // DESKeySpec reads only the first 8 bytes of the key, and getBytes uses the platform
            // charset. Example: "abc" pads to "abc0000000000000", which gives the key bytes
            // "abc00000", so any key texts that share their first 8 bytes give the same key.
            return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(paddedKey.getBytes()));
        } catch (Exception e) {
            // Key-building errors are not logged, so the caller's null is the only sign of them.
            return null;
        }
    }

    /**
     * Works like computeFileChecksum but uses a 1024-byte buffer and hex-encodes the raw digest.
     * Any exception, including a missing file, is logged and gives null. The stream stays null if
     * opening fails, and the finally block is given that null.
     */
    public static String computeFileHash(File file) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest instance = MessageDigest.getInstance("");
            int read;
            // The do-while runs until read returns -1, and the update is skipped for a read of 0
            // bytes.
            do {
                read = inputStream.read(buffer);
                if (read > 0) {
                    instance.update(buffer, 0, read);
                }
            } while (read != -1);
            return HexUtils.encode(instance.digest());
        } catch (Exception e) {
            logger.error(null, e);
            return null;
        } finally {
            Preconditions2.closeQuietly(inputStream);
        }
    }

    /**
     * Hashes the bytes of the string in the platform default charset, so non-ASCII text can hash
     * differently on platforms with different defaults.
     */
    public static String computeStringHash(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(text.getBytes());
            return HexUtils.encode(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Hashes the whole array in a single update call and hex-encodes the digest.
     */
    public static String computeBytesHash(byte[] data) {
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(data, 0, data.length);
            return HexUtils.encode(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            return null;
        }
    }
}
