/*
 * Tests AdTrackingAppCpa: code 5 builds the PhoneInfo event from the advertising id, the device id
 * and the android id, and code 999 writes text to the "trace" log. The advertising-id service is
 * replaced by a local Binder that Robolectric binds to its intent. PhoneInfo arrives from another
 * thread, so it is read with awaitEvent.
 */
package com.welritix.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;
import com.welritix.ane.WelritixExtension;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingAppCpaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AneHost welritix;

    @Before
    public void start() {
        // The activity is started before the extension so that the function can reach it.
        Robolectric.setupActivity(AIRAppEntry.class);
        welritix = new AneHost(new WelritixExtension());
        // A device answers a System read of android_id from Secure; Robolectric's settings keep them apart.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "droid-1");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "droid-1");
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void phoneInfoCarriesTheAdvertisingIdImeiAndAndroidId() throws Exception {
        Intent playServices = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // The binder replies the way the advertising-id service does: no exception, followed by
        // the id string for the first transaction.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // This fails unless the client wrote the same interface token.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == FIRST_CALL_TRANSACTION ? "ad-123" : null);
                return true;
            }
        };
        // Binding the Play services intent now connects to the local binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(playServices,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        shadowOf(telephony()).setDeviceId("359881030314356");

        welritix.call("AdTrackingAppCpa", 5);
        // Parts are written as "KEY:value" and joined with ";", in the order advertising id, IMEI,
        // android id.
        assertArrayEquals(new String[] {"PhoneInfo", "ADVERTISINGID:ad-123;IMEI:359881030314356;ANDROIDID:droid-1"},
                welritix.awaitEvent());
    }

    @Test
    public void phoneInfoWithoutPlayServicesOrPermissionKeepsTheAndroidId() throws Exception {
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Without the phone-state permission, the IMEI part is left out completely.
        shadowOf(telephony()).setReadPhoneStatePermission(false);
        welritix.call("AdTrackingAppCpa", 5);
        // An unbindable service leaves the advertising id empty, but its key is still written.
        assertArrayEquals(new String[] {"PhoneInfo", "ADVERTISINGID:;ANDROIDID:droid-1"}, welritix.awaitEvent());
    }

    @Test
    public void traceLogsTheTextAndTheNotificationPanelOpens() {
        welritix.call("AdTrackingAppCpa", 999, "level 3 loaded");
        // The text is logged unchanged under the tag "trace".
        assertEquals("level 3 loaded", ShadowLog.getLogsForTag("trace").get(0).msg);
        ((AdTrackingAppCpa) welritix.function("AdTrackingAppCpa")).expandNotification();
    }
}
