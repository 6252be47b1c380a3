// Stand-in of the Google Play Store's billing service (not rebuilt): the store state the stand-in BillingClient reads.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** The host side sets the catalogue; buying answers unpaid unless a test's own call sets pays. */
public final class PlayStore {
    static final Map<String, String> products = new LinkedHashMap<>();
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static boolean pays;

    private PlayStore() {
    }

    public static synchronized void addProduct(String productId, String formattedPrice) {
        products.put(productId, formattedPrice);
    }

    public static synchronized void setPays(boolean paying) {
        pays = paying;
    }

    /**
     * This is a plain SHA-256 digest in Base64, not an RSA signature that Google Play's public key
     * could verify.
     */
    static String sign(String json) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }
}
