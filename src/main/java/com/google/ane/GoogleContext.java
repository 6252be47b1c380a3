/*
 * Connects an AIR native-extension context to the Android activity. It gives the AIR runtime three
 * callable functions (Google, Twitter and Facebook) and sends activity results and lifecycle
 * events back to them. The constructor registers this context with the activity wrapper for
 * results and state changes, and dispose removes both registrations. Sign-in results that arrive
 * under request code 3670 become status events. Other results go to the Facebook callback manager
 * and, when the code matches, to the Twitter auth client. Owned purchases are queried again each
 * time the activity resumes, once getFunctions has created the Google function.
 */
package com.google.ane;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.func.FacebookFunc;
import com.google.func.GoogleFunc;
import com.google.func.TwitterFunc;

import java.util.HashMap;
import java.util.Map;

public class GoogleContext extends FREContext implements ActivityResultCallback, StateChangeCallback{
	private AndroidActivityWrapper activityWrapper;
	
	private FacebookFunc facebookFunc;
	private TwitterFunc twitterFunc;
	private GoogleFunc googleFunc;

	public GoogleContext()
	{
		// Listeners are added here, so a context keeps getting callbacks until dispose runs.
		activityWrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		activityWrapper.addActivityResultListener(this);
		activityWrapper.addActivityStateChangeListner(this);
	}
	
	@Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState activityState)
    {
        switch (activityState)
        {
            case RESUMED:
            	// googleFunc stays null until getFunctions runs, and queryPurchases itself returns
            	// early until its billing client is connected.
            	if(null != googleFunc)googleFunc.queryPurchases();
                break;
        }
    }
	
	@Override
	public void dispose() {
		activityWrapper.removeActivityResultListener(this);
		activityWrapper.removeActivityStateChangeListner(this);
	}

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functionMap = new HashMap <String, FREFunction>();

		// Each call replaces the function objects, so only the newest ones receive forwarded
		// activity results and resume queries.
		facebookFunc = new FacebookFunc();
		twitterFunc=new TwitterFunc();
		googleFunc = new GoogleFunc();

		functionMap.put("GoogleFunc", googleFunc);
		functionMap.put("TwitterFunc", twitterFunc);
		functionMap.put("FacebookFunc", facebookFunc);

		return functionMap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Facebook manager sees every result, whatever its request code, before the
		// code-specific branches below run.
		if(facebookFunc!=null&&facebookFunc.callbackManager!=null)
		{
			facebookFunc.callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		
		// Must equal the request code that GoogleFunc.signIn passes to startActivityForResult.
		if(requestCode==3670)//Google sign-in request code
		{
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			handleSignInResult(task);
		} else if (twitterFunc != null && requestCode == twitterFunc.getTwitterAuthClient().getRequestCode()) {
			twitterFunc.getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	public void displayResultText(String info)
	{
		Toast.makeText(this.getActivity(), info, Toast.LENGTH_LONG).show();
	}

	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);

			if(account!=null)
			{
				Log.i("tyq", "用户名是:" + account.getDisplayName());
				Log.i("tyq", "用户Id是:" + account.getId());

				String email = account.getEmail();
				// The event code is the email, or the account id when the email is null or empty.
				// The level is "ok|" followed by the id and the ID token joined by a comma, e.g.
				// "ok|123,abc".
				String uid = email == null || email.isEmpty()? account.getId() : email;
				dispatchStatusEventAsync(uid,"ok|"+account.getId()+","+account.getIdToken());
			}

		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			// Please refer to the GoogleSignInStatusCodes class reference for more information.
			Log.w("tyq", "signInResult:failed code=" + e.getStatusCode());
			// Any sign-in failure reaches ActionScript as this fixed code/level pair, and the
			// status code is only logged.
			dispatchStatusEventAsync("jumpTextAlert","ggloginfailed");
		}
	}
}
