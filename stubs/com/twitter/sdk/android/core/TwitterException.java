// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
