// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.core;

public final class Twitter {
    static volatile TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
