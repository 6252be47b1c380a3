// Stand-in of the Google Play Billing Library (billing service, not rebuilt): called members only.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
