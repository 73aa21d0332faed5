/*
 * Turns a Base64 string back into UTF-8 text by undoing a byte-wise XOR mask.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.core3.Logger2;

import java.io.UnsupportedEncodingException;

public final class StringDecryptor {
    public static final byte[] xorKey = new byte[]{0x00, 0x00, 0x00, 0x00};
    public static final Logger2 logger = Logger2.forClass(StringDecryptor.class);

    public static String decryptString(Context context, String encryptedBase64String) {
        if (TextUtils.isEmpty(encryptedBase64String)) {
            return null;
        }
        byte[] encryptedBytes = Base64.decode(encryptedBase64String, 3);
        // Empty input, a null context or a null decode result all give null.
        if (context == null || encryptedBytes == null) {
            return null;
        }
        // 将每个字节与密钥进行异或运算
        byte[] decryptedBytes = new byte[encryptedBytes.length];
        // Each byte is XORed with the key byte at i mod 4, the constant 0x12 and its index. Since
        // the result is cast to byte, only the index's low 8 bits matter; for example, byte 5 uses
        // key byte 1 and index 5.
        for (int i = 0; i < encryptedBytes.length; i++) {
            decryptedBytes[i] = (byte) (encryptedBytes[i] ^ xorKey[i % xorKey.length]
                    ^ 0x12
                    ^ i);
        }
        try {
            return new String(decryptedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error(null, e);
            return null;
        }
    }
}
