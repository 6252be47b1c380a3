// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";

    private Callback<TwitterSession> pending;

    /**
     * Fixed in this stub, while Twitter Kit takes the request code from its TwitterAuthConfig.
     */
    public int getRequestCode() {
        return 1400;
    }

    /** Starts the authorize screen; its result comes back through onActivityResult. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        // A second call replaces the pending callback here, while Twitter Kit fails the new call
        // when an authorize is already in progress.
        pending = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), getRequestCode());
    }

    /** An OK result carries extras "token", "secret", "screen_name" and "user_id". */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        if (requestCode != getRequestCode() || callback == null) return;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("token") != null) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
                    data.getLongExtra("user_id", 0), data.getStringExtra("screen_name"));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed, result code " + resultCode));
        }
    }
}
