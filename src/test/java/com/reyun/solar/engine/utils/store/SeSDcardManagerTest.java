/*
 * Checks SeSDcardManager's files on external storage: the editing JSON file, appended line files,
 * and how it behaves when the card is unmounted. Each test starts the Reyun engine first, marks
 * storage as mounted and then takes the manager instance bound to the activity.
 */
package com.reyun.solar.engine.utils.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.reyun.ane.ReyunExtension;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeSDcardManagerTest {
    private SeSDcardManager store;

    @Before
    public void initSolarEngine() {
        AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
        // The engine is started with logging and debug off before the store is used.
        new AneHost(new ReyunExtension()).call("ReyunFunc", 0, "gp", "app-1", "key-1", false, false);
        // Mounted storage is set for every test; the unmounted test changes it after this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store = SeSDcardManager.getInstance(activity);
    }

    @Test
    public void writesAndReadsTheEditingJsonAndAppendedLines() throws Exception {
        assertTrue(store.writeEditString("{\"a\":\n1}"));
        // The newline is dropped on read, so "{\"a\":\n1}" comes back as "{\"a\":1}".
        assertEquals("{\"a\":1}", store.readEditString());
        store.saveToCache(new JSONObject().put("b", 2));
        // saveToCache overwrites the editing file instead of appending to it.
        assertEquals("{\"b\":2}", store.readEditString());
        assertTrue(store.existFile("SE_EDITING"));
        // The folder name is the package name with the dots removed: "com.solnonia.jdzd.jp"
        // becomes "comsolnoniajdzdjp".
        File dir = Environment.getExternalStoragePublicDirectory("comsolnoniajdzdjp");
        assertTrue(new File(dir, "SE_EDITING").exists());

        assertFalse(store.existFile("apps"));
        assertTrue(store.writeFileAppend("apps", "one\n"));
        assertTrue(store.writeFileAppend("apps", "two\n"));
        // Appended text is read back line by line, without the newlines.
        assertEquals(Arrays.asList("one", "two"), store.readApps("apps"));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), store.getSDPath());
    }

    @Test
    public void anOversizedEditingFileReadsAsEmpty() {
        char[] big = new char[1500];
        Arrays.fill(big, 'x');
        // The write succeeds, but a 1500-character file reads back as an empty string.
        assertTrue(store.writeEditString(new String(big)));
        assertEquals("", store.readEditString());
    }

    @Test
    public void unmountedStorageAnswersFalseAndNull() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(store.hasSdcard());
        // With no card, writes return false, list reads return null, the edit read returns "" and
        // the path is null.
        assertFalse(store.writeEditString("{}"));
        assertFalse(store.writeFileAppend("apps", "x"));
        assertNull(store.readApps("apps"));
        assertEquals("", store.readEditString());
        assertNull(store.getSDPath());
    }
}
