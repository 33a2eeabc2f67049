/*
 * Returns true only when the signature verifies against signedData under the given public key.
 * Every parsing or crypto failure becomes false, not an exception.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase: the signature is SHA1withRSA over the purchase's original JSON, made
 * with the app's key; base64Key is that key's public half (X.509, Base64).
 */
public class BillingVerifier {
    private static final BillingVerifier INSTANCE = new BillingVerifier();

    public static BillingVerifier getInstance() {
        return INSTANCE;
    }

    public boolean verifyPurchase(String base64Key, String signedData, String signature) {
        try {
            // The key text must decode to X.509 SubjectPublicKeyInfo bytes for an RSA key;
            // otherwise generatePublic throws and the purchase is refused.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The UTF-8 bytes must be exactly the signed JSON; any change, even whitespace, makes
            // verify return false.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A key or signature that does not decode or parse refuses the purchase.
            return false;
        }
    }
}
