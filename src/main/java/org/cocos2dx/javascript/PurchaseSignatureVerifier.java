package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks that Google Play signed a purchase's data with the app's key (SHA1withRSA). */
final class PurchaseSignatureVerifier {
    /** The app's Base64-encoded RSA public key from the Google Play Console. */
    private static final String BASE64_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    /** False for empty data, a key that cannot be read, a wrong signature and any other failure. */
    static boolean verify(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded on every call; text that is not Base64 or not an X.509 key throws
            // and ends in the catch.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // Must be the exact bytes Play signed; any change to signedData, even whitespace,
            // makes the check fail.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            // A signature that is not Base64 throws and is caught; one that does not match returns
            // false.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(AppActivity.PAY_TAG, "Purchase signature not verified: " + e);
            return false;
        }
    }
}
