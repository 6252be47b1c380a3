/*
 * Covers the three sign-in flows that the Google extension offers (Google, Twitter and Facebook),
 * the Twitter share, and the toast helper. Each flow starts a screen for a result; the test
 * answers that screen by handing its result back to the activity, and then reads the status
 * events. A result the app handles ends with either an "ok|…" event or a jumpTextAlert failure; a
 * Facebook cancel sends nothing.
 */
package com.google.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.ane.GoogleContext;
import com.google.ane.GoogleExtension;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new activity, shadow and host are made for each test, so started screens and events do not
     * carry over.
     */
    private final AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
    private final ShadowActivity screen = shadowOf(activity);
    private final AneHost google = new AneHost(new GoogleExtension());

    /** Hands the result of the screen started last back to the activity, as that screen would. */
    private void answerScreen(int expectedRequestCode, int resultCode, Intent data) {
        // Takes the oldest pending start-for-result and fails if its request code is not the
        // expected one.
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(expectedRequestCode, started.requestCode);
        screen.receiveResult(started.intent, resultCode, data);
    }

    /**
     * These extras are the account that the Twitter login screen returns, and they show up later
     * in the events.
     */
    private static Intent twitterAccount() {
        return new Intent().putExtra("token", "tok").putExtra("secret", "sec")
                .putExtra("screen_name", "alice").putExtra("user_id", 42L);
    }

    @Test
    public void googleSignInFailsWhenCancelledThenSignsInInteractivelyThenSilently() {
        google.call("GoogleFunc", 0, "server-client-id");
        // Google sign-in uses request code 3670; a cancel reports ggloginfailed through
        // jumpTextAlert.
        answerScreen(3670, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[] {"jumpTextAlert", "ggloginfailed"}, google.events().get(0));

        google.call("GoogleFunc", 0, "server-client-id");
        answerScreen(3670, Activity.RESULT_OK, new Intent().putExtra("id", "g-1").putExtra("email", "a@b.jp")
                .putExtra("displayName", "A").putExtra("idToken", "jwt"));
        // The event code is the email, and the level is "ok|" followed by the id and the id token,
        // separated by a comma.
        assertArrayEquals(new String[] {"a@b.jp", "ok|g-1,jwt"}, google.events().get(0));

        google.call("GoogleFunc", 0, "server-client-id");
        // The third call starts no screen, because the signed-in account is reused and reported
        // again.
        assertNull(screen.getNextStartedActivityForResult());
        assertArrayEquals(new String[] {"a@b.jp", "ok|g-1,jwt"}, google.events().get(0));
    }

    @Test
    public void twitterLoginFailsThenLogsInReusesTheSessionAndLogsOut() {
        // Logging out first clears any Twitter session left over from another test.
        google.call("TwitterFunc", 1, "key", "secret");
        google.call("TwitterFunc", 0, "key", "secret");
        // Twitter login uses request code 1400.
        answerScreen(1400, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[] {"jumpTextAlert", "ttloginfailed"}, google.events().get(0));

        google.call("TwitterFunc", 0, "key", "secret");
        answerScreen(1400, Activity.RESULT_OK, twitterAccount());
        // The code is the screen name, and the level holds the token and the secret.
        assertArrayEquals(new String[] {"alice", "ok|tok,sec"}, google.events().get(0));

        google.call("TwitterFunc", 0, "key", "secret");
        // With an active session, login starts no screen and reports the stored account again.
        assertNull(screen.getNextStartedActivityForResult());
        assertArrayEquals(new String[] {"alice", "ok|tok,sec"}, google.events().get(0));

        google.call("TwitterFunc", 1, "key", "secret");
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
    }

    @Test
    public void twitterShareLogsInFirstThenComposesWithTheImageAndReportsTheUpload() throws Exception {
        // With no session, the share has to start the login screen before it composes.
        google.call("TwitterFunc", 1, "key", "secret");
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The arguments are key, secret, hashtag, text and image path.
        google.call("TwitterFunc", 2, "key", "secret", "#jdzd", "my score", image.getPath());
        answerScreen(1400, Activity.RESULT_OK, twitterAccount());

        Intent composer = screen.getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        // The tweet text is the message, a space and then the hashtag.
        assertEquals("my score #jdzd", composer.getStringExtra(ComposerActivity.EXTRA_TEXT));
        Uri uri = composer.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI);
        // The image goes out as a content URI from the app's file provider; reading 3 bytes from
        // it shows that the URI points at the written file.
        assertEquals("content", uri.getScheme());
        assertEquals("com.solnonia.jdzd.jp.file_provider", uri.getAuthority());
        assertEquals(3, activity.getContentResolver().openInputStream(uri).available());
        // Starting the composer sends nothing; the result arrives only by broadcast.
        assertTrue(google.events().isEmpty());

        activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").setPackage(activity.getPackageName()));
        activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE").setPackage(activity.getPackageName()));
        // The success and failure broadcasts together produce these three events, in this order.
        assertArrayEquals(new String[][] {{"", "ok"}, {"jumpTextAlert", "Tweetsuccess"}, {"jumpTextAlert", "TweetFailed"}},
                google.events().toArray(new String[0][]));
    }

    @Test
    public void facebookLoginReportsTheTokenIgnoresACancelAndLogsOut() {
        google.call("FacebookFunc", 0);
        // A cancelled Facebook login sends no event, unlike the Google and Twitter flows.
        screen.callOnActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(google.events().isEmpty());

        screen.callOnActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "fb-7").putExtra("token", "fbtok"));
        // Facebook success reports an empty code and "ok|" with the user id and the token.
        assertArrayEquals(new String[][] {{"", "ok|fb-7,fbtok"}}, google.events().toArray(new String[0][]));

        google.call("FacebookFunc", 1);
        // Code 1 logs out, which clears the current access token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void displayResultTextShowsAToast() {
        ((GoogleContext) google.context).displayResultText("saved");
        // displayResultText shows its text as a toast.
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
