/*
 * Derives a raw key from a password with PBKDF2, using HMAC-SHA256 or HMAC-SHA1 as the flag
 * selects.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.util.DebugLog;
import app.util.ViewUtils;

public abstract class KeyDerivation {

    public static byte[] derive(char[] password, byte[] salt, int iterations, int keyLength, boolean useSha256) {
        SecretKeyFactory factory;
        try {
            // keyLength is in bits, so 256 yields a 32-byte result.
            PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, keyLength);
            if (useSha256) {
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            } else {
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            }
            return factory.generateSecret(spec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException exception) {
            DebugLog.error("PBKDF2", ViewUtils.newBuilderWith("pbkdf exception : ").append(exception.getMessage()).toString());
            // An empty array signals failure after the error is logged, so callers can tell it
            // apart by its zero length.
            return new byte[0];
        }
    }

}
