// Stand-in of Google Sign-In in Google Play services (sign-in service, not rebuilt): called members only.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The account the service remembers after a sign-in, for the next silent sign-in. */
    static volatile GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Reads the sign-in screen's result: extras "id", "email", "displayName" and "idToken". No
     * account (cancelled, null data) is a failed task.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            // Every missing-account case gets the same status code here, whatever its cause.
            return new Task<>(null, new ApiException(12501));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("displayName"), data.getStringExtra("idToken"));
        return new Task<>(lastAccount, null);
    }
}
