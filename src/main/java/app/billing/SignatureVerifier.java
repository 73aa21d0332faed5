/*
 * Checks that a Base64 signature over a string verifies as SHA1withRSA under a Base64 X.509 RSA
 * public key. It returns false for empty input, an undecodable signature, or a key or signature
 * error, and throws when the key spec is invalid or an algorithm is missing.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.core3.Logger2;

public final class SignatureVerifier {
    public static final Logger2 logger = new Logger2("Security");

    public static boolean verifySignature(String publicKey, String signedData, String signature) throws IOException {
        // Any null or empty argument fails verification before anything is decoded.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key;
        try {
            // A malformed Base64 key throws IllegalArgumentException, which is not caught here and
            // reaches the caller. A correctly encoded but invalid key instead becomes the
            // IOException below.
            byte[] decodedKey = Base64.decode(publicKey, 0);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String errorMsg = "Invalid key specification: " + e;
            throw new IOException(errorMsg);
        }
        Logger2 logger = SignatureVerifier.logger;
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes() uses the platform default charset, so the signed data must have been
            // encoded the same way for verification to succeed.
            sig.update(signedData.getBytes());
            return sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            logger.error(null, e);
        }
        return false;
    }
}
