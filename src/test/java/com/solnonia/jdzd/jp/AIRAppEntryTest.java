/*
 * Checks that starting AIRAppEntry registers it with AndroidActivityWrapper and that each
 * extension's context offers its functions under the expected names and types.
 */
package com.solnonia.jdzd.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.air.AndroidActivityWrapper;
import com.google.ane.GoogleExtension;
import com.google.func.FacebookFunc;
import com.google.func.GoogleFunc;
import com.google.func.TwitterFunc;
import com.mirivo.ane.ThinkingdataExtension;
import com.mirivo.func.ThinkingdataFunc;
import com.reyun.ane.ReyunExtension;
import com.reyun.func.ReyunFunc;
import com.welritix.ane.WelritixExtension;
import com.welritix.func.AdTrackingAppCpa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIRAppEntryTest {
    @Test
    public void startsAndEachExtensionOffersItsFunctions() {
        AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
        // The wrapper hands back this same activity, which is how the extensions find it.
        assertSame(activity, AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity());
        assertEquals("com.solnonia.jdzd.jp", activity.getPackageName());

        AneHost google = new AneHost(new GoogleExtension());
        assertTrue(google.function("GoogleFunc") instanceof GoogleFunc);
        assertTrue(google.function("TwitterFunc") instanceof TwitterFunc);
        assertTrue(google.function("FacebookFunc") instanceof FacebookFunc);
        // The Google context reaches this same activity through getActivity.
        assertSame(activity, google.context.getActivity());
        assertTrue(new AneHost(new WelritixExtension()).function("AdTrackingAppCpa") instanceof AdTrackingAppCpa);
        assertTrue(new AneHost(new ThinkingdataExtension()).function("ThinkingdataFunc") instanceof ThinkingdataFunc);
        assertTrue(new AneHost(new ReyunExtension()).function("ReyunFunc") instanceof ReyunFunc);
    }
}
