/*
 * AIR-callable function for Facebook login. Option 0 initializes the SDK and registers a login
 * callback, and option 1 logs out. A successful login reaches ActionScript as a status event with
 * an empty code and the level "ok|userId,token". Cancel and error are only logged.
 */
package com.google.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookFunc implements FREFunction{
	/**
	 * Public so that GoogleContext can forward activity results to it; it stays null until option
	 * 0 first runs.
	 */
	public CallbackManager callbackManager;
	public FREContext context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		this.context = context;
		try {
			int opt=args[0].getAsInt();

			if(opt==0){
				// Setup and callback registration happen only on the first option 0 call.
				if(callbackManager==null){
					FacebookSdk.sdkInitialize(this.context.getActivity().getApplicationContext());
					callbackManager= CallbackManager.Factory.create();

					LoginManager.getInstance().registerCallback(callbackManager,
							new FacebookCallback<LoginResult>() {
								@Override
								public void onSuccess(LoginResult loginResult) {
									String uid=loginResult.getAccessToken().getUserId();
									String token=loginResult.getAccessToken().getToken();
									String info="ok|"+uid+","+token;
									Log.e("tyq","登录成功: "+uid);
									// Uses the context stored by the latest call, because the
									// field is overwritten on each call.
									FacebookFunc.this.context.dispatchStatusEventAsync("",info);
								}

								@Override
								public void onCancel() {
									Log.e("tyq","登录取消");
								}

								@Override
								public void onError(FacebookException exception) {
									Log.e("tyq","登1录错误:"+exception.getMessage());
								}
							});
				}
			} else if(opt==1){
				LoginManager.getInstance().logOut();
			}



		} catch (Exception e) {
			Log.e(getClass().getName(), String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return null;
	}

}
