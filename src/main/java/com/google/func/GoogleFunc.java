/*
 * AIR-callable function that acts on an integer option: 0 signs in with Google, 2 queries product
 * prices, 3 buys, 4 consumes and 5 logs a Firebase Analytics event. The billing options store
 * their arguments in saveArg. They act at once when the billing client is ready; otherwise they
 * start a connection, and onBillingSetupFinished replays the pending option from opt and saveArg.
 * Results go back to ActionScript as status events: prices under "skuDetails_rt", owned purchases
 * under "purchase_rt", and a new purchase as its JSON plus signature with level "ok". Purchased
 * items are cached in myPurchase by product id, so a later consume can find their tokens.
 */
package com.google.func;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class GoogleFunc implements FREFunction, Executor, PurchasesUpdatedListener, BillingClientStateListener {
	/**
	 * Empty until option 0 supplies a value; initGoogleApiClient does nothing while it is empty.
	 */
	private String serverClientId = "";
	private GoogleSignInClient mGoogleSignInClient;
    private BillingClient billingClient;
    /**
     * Static, so all instances share the context of the latest call, and every listener below
     * dispatches through it.
     */
    public static FREContext context;
    /**
     * Last requested option. Callbacks read it later to choose their action, and it is reset to 0
     * after a successful setup or by queryPurchases after a purchase.
     */
    private int opt;
    /**
     * Arguments of the pending billing option: one entry for options 2 and 4, and the product id
     * plus the user id for option 3.
     */
    private String [] saveArg;
	/**
	 * Keyed by each purchase's first product id; a newer purchase of the same product replaces the
	 * entry.
	 */
	public static Map<String, Purchase> myPurchase = new HashMap<String, Purchase>();

	private void initGoogleApiClient(){
		// The client is built at most once, so a later option 0 with a different client id keeps
		// the first client.
		if(null!=mGoogleSignInClient) return;
		if(serverClientId.isEmpty()) return;
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(serverClientId)
				.requestId()
				.requestEmail()
				.build();
		try {
			mGoogleSignInClient = GoogleSignIn.getClient(context.getActivity(),gso);
		} catch (Throwable e) {
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}

	//购买流程
	private void launchPurchaseFlow() throws Exception{
		//必须要去查询商品信息
		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
		productList.add(
				QueryProductDetailsParams.Product.newBuilder()
						.setProductId(saveArg[0])
						.setProductType(BillingClient.ProductType.INAPP)
						.build());

		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();

		billingClient.queryProductDetailsAsync(
				queryProductDetailsParams,
				new ProductDetailsResponseListener() {
					public void onProductDetailsResponse(BillingResult billingResult,
														 QueryProductDetailsResult productDetailsResult) {
						if(null==productDetailsResult) return;
						List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
						// One billing flow is launched for each product returned, and a single
						// requested id normally gives one.
						for(ProductDetails productDetails : productDetailsList){
							if(null==productDetails) continue;
							// The account id is the part of the user id before the first "-" and
							// the profile id is the whole string, e.g. "abc-42" gives "abc" and
							// "abc-42". A user id without "-" is used whole for both.
							String uid = saveArg[1];
							//然后再进行购买
							List<BillingFlowParams.ProductDetailsParams> needPurchase=new ArrayList<>();
							needPurchase.add(
									BillingFlowParams.ProductDetailsParams
											.newBuilder()
											.setProductDetails(productDetails)
											.build());

							BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
									.setProductDetailsParamsList(needPurchase)
									.setObfuscatedAccountId(uid.split("-")[0])
									.setObfuscatedProfileId(uid)
									.build();

							BillingResult purchaseResult = billingClient.launchBillingFlow(context.getActivity(), billingFlowParams);
							Log.d("tyq", "launchBillingFlow.getResponseCode()= " + purchaseResult.getResponseCode());
						}
					}
				}
		);


	}

	//消耗
	private void consumeAsync() throws Exception{
	    // Reads the purchase cached by onPurchasesUpdated or queryPurchases; nothing happens if
	    // that product has not been seen as purchased.
	    Purchase purchase = myPurchase.get(saveArg[0]);
		if(null==purchase) return;
		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String outToken) {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					//消费失败
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.NETWORK_ERROR) {
					try{
						consumeAsync();
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				}
			}
		});
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		this.context = context;
		try {
			opt=args[0].getAsInt();
			if(opt==0)
			{
				// args[1] is the server client id used to request an ID token.
				serverClientId = args[1].getAsString();
				initGoogleApiClient();
				signIn();
			}else if(opt==1)
			{
				//无操作
			}else if (opt==2)
			{
				// The client is created on first use and reused afterwards.
				initBillingClient();
				// args[1] may hold several product ids separated by commas; queryInventoryAsync
				// splits them.
				saveArg = new String[1];
				saveArg[0] = args[1].getAsString();
				Log.d("tyq", args[1].getAsString());
				// When the client is not ready, onBillingSetupFinished runs the work later using
				// opt and saveArg.
				if(billingClient.isReady())
				{
					queryInventoryAsync();
				}else
				{
					billingClient.startConnection(this);
				}
			}else if(opt==3)//购买
			{
				initBillingClient();
				saveArg = new String[2];
				saveArg[0] = args[1].getAsString();
				saveArg[1] = args[2].getAsString();
				if(billingClient.isReady())
				{
					launchPurchaseFlow();
				}else
				{
					billingClient.startConnection(this);
				}
			}else if(opt==4)//消耗
			{
				initBillingClient();
				saveArg = new String[1];
				saveArg[0] = args[1].getAsString();
				if(billingClient.isReady())
				{
					consumeAsync();
				}else
				{
					billingClient.startConnection(this);
				}
			}else if(opt==5)//发送google消息
			{
				// The analytics instance is created on the first event and kept.
				if(null==mFirebaseAnalytics) mFirebaseAnalytics = FirebaseAnalytics.getInstance(GoogleFunc.context.getActivity());
				String eventName=args[1].getAsString();
				String json=args[2].getAsString();

				// Every JSON value is stored as a string, so {"level":5} becomes the parameter
				// level="5".
				JSONObject jsonObj = new JSONObject(json);
				Iterator<String> keys = jsonObj.keys();

				Bundle bundle=new Bundle();
				while(keys.hasNext()){
					String key = keys.next();
					String value = jsonObj.getString( key );
					bundle.putString(key,value);
				}
				mFirebaseAnalytics.logEvent(eventName, bundle);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void execute(Runnable command) {

	}

	private FirebaseAnalytics mFirebaseAnalytics;
	private void signIn() {
		// The task is checked at once. If it has not already completed, isSuccessful is false and
		// the interactive sign-in below is used.
		Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
		GoogleSignInAccount account = null;
		if (task.isSuccessful()) {
			account = task.getResult();
		}
		if (account != null) {
			Log.i("tyq", "用户名是:" + account.getDisplayName());
			Log.i("tyq", "用户Id是:" + account.getId());
			String email = account.getEmail();
			String uid = email == null || email.isEmpty()? account.getId() : email;
			context.dispatchStatusEventAsync(uid,"ok|"+account.getId()+","+account.getIdToken());
		} else {
			Intent signInIntent = mGoogleSignInClient.getSignInIntent();
			// The result comes back through GoogleContext.onActivityResult, which checks for this
			// same code.
			context.getActivity().startActivityForResult(signInIntent, 3670);//Google sign-in request code
		}
	}

	private void initBillingClient(){
		if(null==billingClient)
		{
			// Pending one-time purchases are enabled, and this instance is the listener, so
			// purchase results arrive in onPurchasesUpdated.
			billingClient =	BillingClient
					.newBuilder(context.getActivity())
					.enablePendingPurchases(
							PendingPurchasesParams
									.newBuilder()
									.enableOneTimeProducts()
									.build())
					.setListener(this)
					.build();
		}
	}

	@Override
    public void onPurchasesUpdated(BillingResult billingResult,
								   List<Purchase> purchases) {
        Log.w("tyq","onPurchasesUpdated.getResponseCode()= "+billingResult.getResponseCode());
        Log.w("tyq","onPurchasesUpdated.getDebugMessage()= "+billingResult.getDebugMessage());
		// With no purchase list, only an already-owned error during a purchase gets follow-up
		// work; everything else is just logged.
		if(null==purchases){
			// Recovers an owned purchase that is still unconsumed. It reports the first PURCHASED
			// purchase whose first product equals saveArg[0], as if it had just been bought.
			if(opt==3&&billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)//剩一次未完成的支付，尝试补单
			{
				//查询我的消费信息
				billingClient.queryPurchasesAsync(
						QueryPurchasesParams.newBuilder()
								.setProductType(BillingClient.ProductType.INAPP)
								.build(),new PurchasesResponseListener() {
							@Override
							public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
								if(null==list
										||result.getResponseCode()!= BillingClient.BillingResponseCode.OK) return;
								for(Purchase purchase : list){
									if(null==purchase
											||purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED
											||!purchase.getProducts().get(0).equals(saveArg[0]))
										continue;
									myPurchase.put(purchase.getProducts().get(0), purchase);
									context.dispatchStatusEventAsync(purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature(),"ok");
									Log.w("tyq","1Query Purchase:"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature());
									break;
								}
							}
						});
			}
			return;
		}

		try {
			// Outside a purchase, all PURCHASED items are joined into one "purchase_rt" message,
			// e.g. "p1{:}json1{jdzd}sig1{|}p2{:}json2{jdzd}sig2{|}".
			if(opt!=3){
                String info="";
                for (Purchase purchase : purchases) {
                    if(purchase==null||purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED) continue;
					info=info.concat(purchase.getProducts().get(0)+"{:}"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature()+"{|}");
                    myPurchase.put(purchase.getProducts().get(0), purchase);
                    Log.w("tyq","2Query Purchase:"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature());
                }
				context.dispatchStatusEventAsync("purchase_rt",info);
			} else {
                for (Purchase purchase : purchases) {
                    if(purchase==null||purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED) continue;
                    myPurchase.put(purchase.getProducts().get(0), purchase);
                    context.dispatchStatusEventAsync(purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature(),"ok");
                    Log.w("tyq","3Query Purchase:"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature());
                }
			}


		} catch (Exception e) {
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

    }

	/**
	 * Called from GoogleContext on each activity resume; returns early when the client is missing
	 * or not connected.
	 */
	public void queryPurchases(){
		if(null==billingClient||!billingClient.isReady()) return;
		Log.w("tyq","Query Purchase:opt="+opt);
		// When the last option was a purchase, this call only clears opt and skips the query, so
		// the next resume queries normally.
		if(opt==3){
			opt=0;
			return;
		}
		//查询我的消费信息
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.ProductType.INAPP)
						.build(),new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
						if(null==list
								||result.getResponseCode()!= BillingClient.BillingResponseCode.OK) return;

                        String info="";
						for (Purchase purchase : list) {
                            if(purchase==null||purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED) continue;
                            info=info.concat(purchase.getProducts().get(0)+"{:}"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature()+"{|}");
                            myPurchase.put(purchase.getProducts().get(0), purchase);
                            Log.w("tyq","4Query Purchase:"+purchase.getOriginalJson()+"{jdzd}"+purchase.getSignature());
						}
						// Sent even when info is empty, that is, when nothing owned is in the
						// PURCHASED state.
						context.dispatchStatusEventAsync("purchase_rt",info);
					}
				});
	}

	@Override
	public void onBillingServiceDisconnected() {
        // Reconnects at once on each disconnect; the next successful setup replays opt if it is
        // still set.
        billingClient.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
        Log.w("tyq","onBillingSetupFinished.getResponseCode()= "+billingResult.getResponseCode());
        Log.w("tyq","onBillingSetupFinished.getDebugMessage()= "+billingResult.getDebugMessage());
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            try {
                // Option 2 also queries owned purchases, so both prices and owned items are
                // reported after connecting.
                if(opt == 2){//查询商品信息
                    queryInventoryAsync();
					queryPurchases();
                }else if(opt == 3){
					launchPurchaseFlow();
				}else if(opt==4){
					consumeAsync();
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that a later setup after a reconnect does not replay the same option.
            opt = 0;
		} else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.NETWORK_ERROR){
			billingClient.startConnection(this);
		}

	}




	private void queryInventoryAsync() throws Exception
	{
		// saveArg[0] is split on commas, e.g. "gem1,gem2" asks for two products.
		String []skus = saveArg[0].split(",");
		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
		for(String sku : skus)
		{
			productList.add
					(
							QueryProductDetailsParams.Product.newBuilder()
									.setProductId(sku)
									.setProductType(BillingClient.ProductType.INAPP)
									.build()
					);
		}
		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();
		billingClient.queryProductDetailsAsync(
				queryProductDetailsParams,
				new ProductDetailsResponseListener() {
					public void onProductDetailsResponse(BillingResult billingResult,
														 QueryProductDetailsResult productDetailsResult) {
						if(null==productDetailsResult) return;
						List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

						String info = "";
						for(ProductDetails productDetails : productDetailsList){
							if(null==productDetails) continue;
							// Each product adds "id:price|", e.g. "gem1:$0.99|gem2:$4.99|".
							info=info.concat(productDetails.getProductId()+":"+productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()+"|");
							Log.w("tyq","Query SkuDetails "+productDetails.getProductId()+":"+productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
						}

						//操作完之后发送结果
						context.dispatchStatusEventAsync("skuDetails_rt",info);//skudetail
					}
				}
		);
	}
}
