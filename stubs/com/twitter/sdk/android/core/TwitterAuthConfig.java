// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    final String consumerKey;
    final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        // Nulls accepted here; Twitter Kit throws IllegalArgumentException.
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
