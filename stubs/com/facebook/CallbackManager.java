// Stand-in of the Facebook Login SDK (sign-in service, not rebuilt): called members only.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/** Hands the login screen's result (request code LOGIN_REQUEST_CODE) to the registered callback. */
public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 4660;

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            if (FacebookSdk.applicationContext == null) throw new FacebookException("sdkInitialize must run first");
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** An OK result carries extras "user_id" and "token"; one carrying "error" fails; others cancel. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) return false;
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("user_id") != null) {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
