/*
 * Passes the tweet composer's upload broadcasts on to ActionScript through the context that
 * TwitterFunc stores. Events are dropped while that static context is still null. A cancel
 * broadcast is matched but sends nothing.
 */
package com.google.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.google.func.TwitterFunc;

public class MyResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            if (TwitterFunc.context != null) {
                // Success sends two events: an empty code with "ok", then the "Tweetsuccess"
                // alert.
                TwitterFunc.context.dispatchStatusEventAsync("", "ok");
                TwitterFunc.context.dispatchStatusEventAsync("jumpTextAlert", "Tweetsuccess");
            }
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            if (TwitterFunc.context != null) {
                // Failure sends only the "TweetFailed" alert.
                TwitterFunc.context.dispatchStatusEventAsync("jumpTextAlert", "TweetFailed");
            }
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
        }
    }

    void hideSoftInputFromWindow(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of TwitterFunc's activity, so that static context must be set
        // before this is called.
        imm.hideSoftInputFromWindow(TwitterFunc.context.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
