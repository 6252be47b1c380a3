// Stand-in of the Google Play Billing Library (billing service, not rebuilt): called members only.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
