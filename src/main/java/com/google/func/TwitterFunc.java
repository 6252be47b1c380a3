/*
 * Lets ActionScript log in to Twitter, log out, or open the tweet composer, chosen by the integer
 * in args[0]; args[1] and args[2] carry the consumer key and secret. The first call on an instance
 * builds a config from them and initializes the Twitter SDK. The FREContext is kept in a static
 * field so the login callback and MyResultReceiver can send status events back to ActionScript. A
 * share request with no active session logs in first and opens the composer from the login
 * callback.
 */
package com.google.func;

import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;

public class TwitterFunc implements FREFunction {
    /**
     * Overwritten on every call, so events from callbacks and broadcasts go to the context of the
     * most recent call.
     */
    public static FREContext context;

    /**
     * Both keys are replaced from args[1] and args[2] on every call, before any config is built.
     */
    static String TWITTER_CONSUMER_KEY = "Your consumer key"; // place your consumer key here
    static String TWITTER_CONSUMER_SECRET = "Your consumer secret"; // place your consumer secret here

    // Preference Constants
    static String PREFERENCE_NAME = "twitter_oauth";
    static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";

    static String TWITTER_CALLBACK_URL = "http://callback.example/";

    // Twitter oauth urls
    static final String URL_TWITTER_AUTH = "auth_url";
    static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
    static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";


    /**
     * Built only while null, so keys passed on later calls do not change this instance's config.
     */
    TwitterConfig config;
    /**
     * Created on first use by getTwitterAuthClient and reused for every later login.
     */
    TwitterAuthClient authClient;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        context = freContext;
        try {
            // Mode 0 logs in, 1 logs out and 2 shares. Any other value does nothing beyond the
            // config setup above.
            int mode = freObjects[0].getAsInt();
            TWITTER_CONSUMER_KEY = freObjects[1].getAsString();
            TWITTER_CONSUMER_SECRET = freObjects[2].getAsString();
            if (config == null) {
                config = new TwitterConfig.Builder(context.getActivity())
                        .twitterAuthConfig(new TwitterAuthConfig(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET))
                        .build();

                // Runs once per instance, after the config has been built with the keys from this
                // call.
                Twitter.initialize(config);
            }


            if (mode == 0) {
                /**
                 * login
                 * */
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

                // A cached session is reported at once, without showing the login screen.
                if (session != null) {
                    TwitterAuthToken authToken = session.getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;

                    String nick = session.getUserName();
                    // Falls back to the numeric user id. For example, an empty user name with id
                    // 12345 gives the nick "12345".
                    if (nick == null || nick.isEmpty()) {
                        nick = String.valueOf(session.getUserId());
                    }
                    // The event code is the nick and the level is "ok|token,secret". For example,
                    // token "a" and secret "b" give "ok|a,b".
                    context.dispatchStatusEventAsync(nick, "ok|" + token + "," + secret);

                    Log.d("tyq", "cache session.getUserId()=" + session.getUserId());
                    Log.d("tyq", "cache session.getUserName()=" + session.getUserName());
                } else {
                    // The share flag is false, so the empty strings passed here are never used.
                    startLoginTwitter(false, "", "", "");
                }
            } else if (mode == 1) {
                /**
                 * logout
                 * */
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    // Logout dispatches no event, and with no session it does nothing at all.
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
            } else if (mode == 2) {
                /**
                 * send status with image
                 * */
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    // The status text comes from freObjects[4], the hashtag from freObjects[3] and
                    // the image path from freObjects[5], so mode 2 needs at least six arguments.
                    doShare(
                            session,
                            freObjects[4].getAsString(),
                            freObjects[3].getAsString(),
                            freObjects[5].getAsString()
                    );
                } else {
                    // The share arguments travel into the login callback, which opens the composer
                    // once authorization succeeds.
                    startLoginTwitter(
                            true,
                            freObjects[4].getAsString(),
                            freObjects[3].getAsString(),
                            freObjects[5].getAsString()
                    );
                }
            }
        } catch (Exception e) {
            // Any failure here, such as too few arguments, is only logged; the caller still gets
            // null and no event.
            Log.e(getClass().getName(), String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only opens the composer; whether the upload worked is reported later by broadcasts that
     * MyResultReceiver handles.
     */
    private void doShare(TwitterSession session, String status, String tag, String imgUrl) {
        ComposerActivity.Builder builder = new ComposerActivity.Builder(context.getActivity())
                .session(session)
                .text(status)
                .hashtags(tag);

        // An empty path shares text only. Otherwise the file is turned into a content URI through
        // the provider whose authority is the package name plus ".file_provider".
        if (!imgUrl.isEmpty()) {
            builder.image(
                    FileProvider.getUriForFile(
                            context.getActivity(),
                            context.getActivity().getPackageName() + ".file_provider",
                            new File(imgUrl))
            );
        }
        Intent intent = builder.createIntent();
        // Launches from the AIR activity held by the static context.
        context.getActivity().startActivity(intent);
    }

    /**
     * Lazily creates the shared auth client
     */
    public TwitterAuthClient getTwitterAuthClient() {
        // The outer check skips the lock once the client exists, and the inner check stops a
        // second client being made when two threads arrive together.
        if (authClient == null) {
            synchronized (this) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    /**
     * Twitter login
     */
    public void startLoginTwitter(final boolean share, final String status, final String tag, final String imgUrl) {
        // Shows the Twitter authorization flow; the callback below runs when it finishes.
        getTwitterAuthClient().authorize(context.getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Reads the session back from the session manager rather than from the result.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

                // True only for share requests that found no session.
                if (share) {
                    doShare(session, status, tag, imgUrl);
                } else {
                    TwitterAuthToken authToken = session.getAuthToken();
                    String token = authToken.token;
                    String secret = authToken.secret;

                    String nick = session.getUserName();
                    if (nick == null || nick.isEmpty()) {
                        nick = String.valueOf(session.getUserId());
                    }

                    // Uses the same nick and "ok|token,secret" format as the cached-session branch
                    // in call.
                    context.dispatchStatusEventAsync(nick, "ok|" + token + "," + secret);
                    Log.d("tyq", "session.getUserId()=" + session.getUserId());
                    Log.d("tyq", "session.getUserName()=" + session.getUserName());
                }
            }

            @Override
            public void failure(TwitterException e) {
                // Failure sends the code "jumpTextAlert" with level "ttloginfailed", and a pending
                // share is dropped.
                context.dispatchStatusEventAsync("jumpTextAlert", "ttloginfailed");
            }
        });
    }
}
