/*
 * Checks an RSA signature over a string. The Base64 public key is decoded into an X.509 key and
 * the Base64 signature is decoded to bytes. SHA1withRSA then checks the data bytes against that
 * signature. The public verify guards its inputs and turns every listed failure into false, so
 * callers only ever see a boolean.
 */
package voiceapp.alicecommands.security;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import voiceapp.alicecommands.utils.Logger;

public class Security {

    // your public key here
    public static final String LICENSE_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Returns true only when the check succeeds. It returns false when any argument is null or
     * empty, when the key or signature text cannot be decoded or parsed, or when the signature
     * does not match.
     */
    public static boolean verify(String publicKey, String signedData, String signature) {
        if ((TextUtils.isEmpty(publicKey)) || (TextUtils.isEmpty(signedData)) || (TextUtils.isEmpty(signature))) {
            Logger.logDebug("_security", "missing data");
        } else {
            try {
                return Security.verify(generatePublicKey(publicKey), signedData, signature);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException | InvalidKeyException | SignatureException e) {
                Logger.logDebug("_security", e.getMessage());
            }
        }
        return false;
    }

    private static PublicKey generatePublicKey(String encodedPublicKey)
        throws NoSuchAlgorithmException, InvalidKeySpecException, IllegalArgumentException {
        // Base64.decode throws IllegalArgumentException on malformed input, and the public verify
        // catches it.
        byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature)
        throws IllegalArgumentException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        byte[] decodedSignature = Base64.decode(signature, Base64.DEFAULT);
        Signature signatureInstance = Signature.getInstance(SIGNATURE_ALGORITHM);
        signatureInstance.initVerify(publicKey);
        // getBytes() with no argument uses the platform default charset, so the signature must
        // cover that same byte sequence.
        signatureInstance.update(signedData.getBytes());
        if (signatureInstance.verify(decodedSignature)) {
            Logger.logDebug("_security", "signature verification success");
            return true;
        } else {
            Logger.logDebug("_security", "signature verification failed");
            return false;
        }
    }
}
