// Stand-in of Google Sign-In in Google Play services (sign-in service, not rebuilt): called members only.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return account != null ? new Task<>(account, null) : new Task<>(null, new ApiException(4));
    }

    /** The sign-in screen, asked for an id token for the server client id. */
    public Intent getSignInIntent() {
        // Finished at once from GoogleSignIn.lastAccount; Play services' task may still be
        // pending.
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }
}
