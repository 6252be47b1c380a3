// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/** The composer screen; it posts the tweet and broadcasts UPLOAD_SUCCESS or UPLOAD_FAILURE. */
public class ComposerActivity extends Activity {
    /**
     * No screen code here, so nothing is posted or broadcast; Twitter Kit's activity shows the
     * composer and uploads the tweet.
     */
    public static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text = "";
        private String hashtags = "";
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hashtags(String... hashtags) {
            this.hashtags = String.join(" ", hashtags);
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            if (session == null) throw new IllegalStateException("TwitterSession must be set");
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_TOKEN, session.getAuthToken().token)
                    .putExtra(EXTRA_TEXT, hashtags.isEmpty() ? text : text + " " + hashtags)
                    .putExtra(EXTRA_IMAGE_URI, image);
        }
    }
}
