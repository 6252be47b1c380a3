// Stand-in of the Google Play Billing Library (billing service, not rebuilt): called members only.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Talks to the PlayStore stand-in; listeners are answered on the main thread after the call returns. */
public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * The params are ignored here, whereas the real builder requires them before build().
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, whereas the real client needs it to bind the Play billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds and the connection is never lost, so onBillingServiceDisconnected
        // is never called; other calls also work before connecting, where the real client answers
        // SERVICE_DISCONNECTED.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        synchronized (PlayStore.class) {
            for (QueryProductDetailsParams.Product product : params.products) {
                String price = PlayStore.products.get(product.productId);
                if (price != null) details.add(new ProductDetails(product.productId, price));
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(details)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and only the first product is read, so the outcome depends
        // on PlayStore state alone.
        String productId = params.productDetails.get(0).getProductId();
        BillingResult answer;
        List<Purchase> purchases = null;
        synchronized (PlayStore.class) {
            if (PlayStore.owned.containsKey(productId)) {
                answer = result(BillingResponseCode.ITEM_ALREADY_OWNED);
            } else if (!PlayStore.pays) {
                answer = result(BillingResponseCode.USER_CANCELED);
            } else {
                try {
                    JSONObject json = new JSONObject()
                            .put("productId", productId)
                            .put("orderId", "GPA." + UUID.randomUUID())
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .put("obfuscatedAccountId", params.accountId)
                            .put("obfuscatedProfileId", params.profileId)
                            .put("purchaseState", Purchase.PurchaseState.PURCHASED);
                    Purchase purchase = new Purchase(json.toString(), PlayStore.sign(json.toString()));
                    PlayStore.owned.put(productId, purchase);
                    purchases = Collections.singletonList(purchase);
                    answer = result(BillingResponseCode.OK);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(answer, updated));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed;
        synchronized (PlayStore.class) {
            consumed = PlayStore.owned.values().removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> owned;
        synchronized (PlayStore.class) {
            owned = new ArrayList<>(PlayStore.owned.values());
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }
}
