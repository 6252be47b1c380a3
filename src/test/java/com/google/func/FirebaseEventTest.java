/*
 * Checks that Firebase event logging (code 5) passes the event name through and turns every JSON
 * value into a string parameter.
 */
package com.google.func;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.google.ane.GoogleExtension;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseEventTest {
    @Test
    public void logsTheEventWithEveryJsonValueAsText() {
        // The activity must be running before the extension is created, and it also serves as the
        // context for the analytics instance.
        AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
        new AneHost(new GoogleExtension()).call("GoogleFunc", 5, "level_up", "{\"lv\":5,\"map\":\"a\"}");

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        // The newest event is checked, because analytics instances can already hold earlier
        // events.
        Pair<String, Bundle> event = events.get(events.size() - 1);
        assertEquals("level_up", event.first);
        // The JSON number 5 arrives as the string "5", so the test reads it with getString.
        assertEquals("5", event.second.getString("lv"));
        assertEquals("a", event.second.getString("map"));
    }
}
