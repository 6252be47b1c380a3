/*
 * Drives ThinkingdataFunc by its codes: 0 initialises, 1 logs in, 2 tracks, 3 sets user properties
 * and 4 sets super properties. It then inspects the records of the SDK instance that
 * sharedInstance returns for the same app id and URL. The tests show that calls made before
 * initialisation are dropped, that super properties and the account id are merged into tracks, and
 * that malformed JSON records nothing.
 */
package com.mirivo.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.mirivo.ane.ThinkingdataExtension;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThinkingdataFuncTest {
    private final AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
    private final Application app = RuntimeEnvironment.getApplication();
    private final AneHost thinkingdata = new AneHost(new ThinkingdataExtension());

    @Test
    public void callsBeforeInitDoNothing() {
        // This login happens before initialisation and has no effect, as the assertion below
        // shows.
        thinkingdata.call("ThinkingdataFunc", 1, "acc-1");
        thinkingdata.call("ThinkingdataFunc", 0, "app-early", "https://ta.example", 0);
        // The same app id and URL give back the instance that init created, so the test can read
        // its records.
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(app, "app-early", "https://ta.example");
        thinkingdata.call("ThinkingdataFunc", 2, "battle", "{}");
        // The track has no #account_id, which shows the early login was dropped.
        assertFalse(sdk.records.get(0).has("#account_id"));
    }

    @Test
    public void initLoginTrackUserSetAndSuperProperties() throws Exception {
        // A known ANDROID_ID is set so that the device id written into user_set can be checked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        thinkingdata.call("ThinkingdataFunc", 0, "app-1", "https://ta.example", 1);
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(app, "app-1", "https://ta.example");
        assertEquals(Arrays.asList(ThinkingAnalyticsSDK.AutoTrackEventType.values()), sdk.autoTrack);

        thinkingdata.call("ThinkingdataFunc", 1, "acc-9");
        // The super property set here shows up in the properties of the later track.
        thinkingdata.call("ThinkingdataFunc", 4, "{\"server\":\"s1\"}");
        thinkingdata.call("ThinkingdataFunc", 2, "battle", "{\"win\":true}");
        // The malformed JSON is dropped, which is why only two records exist.
        thinkingdata.call("ThinkingdataFunc", 2, "battle", "{bad");
        // The current_device_id sent in the JSON is replaced with the ANDROID_ID, so "fake"
        // becomes "a1b2c3".
        thinkingdata.call("ThinkingdataFunc", 3, "{\"lv\":3,\"current_device_id\":\"fake\"}");

        assertEquals(2, sdk.records.size());
        JSONObject track = sdk.records.get(0);
        assertEquals("battle", track.getString("#event_name"));
        assertEquals("acc-9", track.getString("#account_id"));
        assertEquals("s1", track.getJSONObject("properties").getString("server"));
        assertTrue(track.getJSONObject("properties").getBoolean("win"));
        JSONObject userSet = sdk.records.get(1);
        assertEquals("user_set", userSet.getString("#type"));
        assertEquals("a1b2c3", userSet.getJSONObject("properties").getString("current_device_id"));
        assertEquals(3, userSet.getJSONObject("properties").getInt("lv"));
    }
}
