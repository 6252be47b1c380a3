/*
 * Exercises Play billing through GoogleFunc: product queries (code 2), buying (code 3) and
 * consuming (code 4), plus the purchase re-check when the activity resumes. PlayStore is static
 * and shared by all tests, so products and the pays flag carry over unless they are reset.
 */
package com.google.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;
import com.google.ane.GoogleExtension;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity and host.
     */
    private final ActivityController<AIRAppEntry> activity = Robolectric.buildActivity(AIRAppEntry.class).setup();
    private final AneHost google = new AneHost(new GoogleExtension());

    @Test
    public void productDetailsListTheStoreProductsAskedFor() {
        PlayStore.addProduct("gem1", "$0.99");
        PlayStore.addProduct("gem2", "$1.99");
        google.call("GoogleFunc", 2, "gem1,gem2,unknown");
        List<String[]> events = google.events();
        // "unknown" is not a store product and is left out; each entry is written as "id:price|",
        // which leaves a trailing bar.
        assertArrayEquals(new String[] {"skuDetails_rt", "gem1:$0.99|gem2:$1.99|"}, events.get(0));
        // Not yet connected: the deferred path also reports owned purchases.
        assertArrayEquals(new String[] {"purchase_rt", ""}, events.get(1));
    }

    @Test
    public void anUnpaidBuySendsNoPurchase() {
        PlayStore.addProduct("gem4", "$4.99");
        google.call("GoogleFunc", 3, "gem4", "u1-abc");
        // Without payment the buy sends no event, not even a failure.
        assertTrue(google.events().isEmpty());
    }

    @Test
    public void aPaidBuyIsReportedUntilConsumed() throws Exception {
        PlayStore.addProduct("gem3", "$2.99");
        // Payment is switched on for this test only; the finally block switches it off again,
        // because the flag is static and would otherwise leak into other tests.
        PlayStore.setPays(true);
        try {
            // Querying the product and draining its events first means the next drain holds only
            // what the buy produces.
            google.call("GoogleFunc", 2, "gem3");
            google.events();
            google.call("GoogleFunc", 3, "gem3", "u7-xyz");
            List<String[]> bought = google.events();
            assertEquals(1, bought.size());
            assertEquals("ok", bought.get(0)[1]);
            // The event code carries the purchase JSON and its signature, joined by the literal
            // "{jdzd}".
            String[] parts = bought.get(0)[0].split("\\{jdzd\\}");
            JSONObject json = new JSONObject(parts[0]);
            assertEquals("gem3", json.getString("productId"));
            // The account id is the profile string up to its first hyphen, so "u7-xyz" gives "u7".
            assertEquals("u7", json.getString("obfuscatedAccountId"));
            assertEquals("u7-xyz", json.getString("obfuscatedProfileId"));
            assertFalse(parts[1].isEmpty());

            // Still owned: a second buy re-reports the same purchase (ITEM_ALREADY_OWNED).
            google.call("GoogleFunc", 3, "gem3", "u7-xyz");
            assertArrayEquals(bought.get(0), google.events().get(0));

            // Consuming gem3 frees it, so the re-check on resume finds no owned purchase.
            google.call("GoogleFunc", 4, "gem3");
            google.events();
            activity.pause().resume();
            List<String[]> resumed = google.events();
            assertFalse(resumed.isEmpty());
            // Every event after the resume is an empty purchase_rt, which means no purchase was
            // found.
            for (String[] event : resumed) assertArrayEquals(new String[] {"purchase_rt", ""}, event);
        } finally {
            PlayStore.setPays(false);
        }
    }
}
