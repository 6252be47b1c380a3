/*
 * Drives the four extensions the way the AIR runtime would, under Robolectric, and prints what
 * each call sends back. It sets up AIRAppEntry first, since the extensions reach the activity
 * through it, and then wraps each extension in an AneHost. Each call logs its arguments, runs the
 * function and then drains the events from that host, so every printed event follows the call that
 * caused it. Calls with an asynchronous reply (a store query, a sign-in screen, an advertising-id
 * lookup) need the activity resumed or a wait on the event queue before their events show up.
 */
package com.solnonia.jdzd.jp;

import com.android.billingclient.api.PlayStore;
import com.google.ane.GoogleExtension;
import com.mirivo.ane.ThinkingdataExtension;
import com.reyun.ane.ReyunExtension;
import com.welritix.ane.WelritixExtension;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The start: AIR itself can't run here, so this does the AIR runtime's part under Robolectric. It
 * starts AIRAppEntry, creates the four extensions' contexts, calls their functions as ActionScript
 * would and prints every status event that comes back. Run: mvn -B test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * A status event is a pair: index 0 is the code and index 1 is the level, as FREContext sends
     * it.
     */
    private static void print(String[] event) {
        System.out.println("status event: " + event[0] + " / " + event[1]);
    }

    /** Calls a function, lets what it started on the main thread finish and prints the events. */
    private static void call(AneHost host, String function, Object... args) {
        // The call is printed before it runs, so its events appear under it in the output.
        System.out.println(function + Arrays.toString(args));
        host.call(function, args);
        // events() first runs the main looper, so replies posted there are already queued.
        host.events().forEach(ExampleHost::print);
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume; the extensions look up the
        // running activity, so it must exist before any AneHost is built.
        ActivityController<AIRAppEntry> activity = Robolectric.buildActivity(AIRAppEntry.class).setup();
        AneHost google = new AneHost(new GoogleExtension());
        AneHost welritix = new AneHost(new WelritixExtension());
        AneHost thinkingdata = new AneHost(new ThinkingdataExtension());
        AneHost reyun = new AneHost(new ReyunExtension());

        // Products are registered in the static PlayStore before the query that lists them.
        PlayStore.addProduct("gem1", "$0.99");
        PlayStore.addProduct("gem2", "$4.99");
        // Code 2 asks for the details of the comma-separated products and reports them as
        // skuDetails_rt.
        call(google, "GoogleFunc", 2, "gem1,gem2");
        // Code 3 buys a product for the given "account-profile" id; PlayStore does not pay here by
        // default, so no purchase event comes back.
        call(google, "GoogleFunc", 3, "gem1", "player7-jp");
        // Code 5 logs a Firebase event named by the first string, with the JSON values as its
        // parameters.
        call(google, "GoogleFunc", 5, "level_up", "{\"lv\":5}");
        // Code 0 starts Google sign-in with the server client id; the result screen is never
        // answered here.
        call(google, "GoogleFunc", 0, "server-client-id");
        call(google, "TwitterFunc", 0, "consumer-key", "consumer-secret");
        // Facebook login takes no further arguments.
        call(google, "FacebookFunc", 0);
        System.out.println("the sign-in screens are started; nobody answers them here");
        // Pausing and resuming makes the Google extension query owned purchases again, which sends
        // purchase_rt events.
        activity.pause().resume();
        google.events().forEach(ExampleHost::print);

        // This device has no Google Play services: the advertising id stays empty.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Code 999 only writes the text to the log under the tag "trace".
        call(welritix, "AdTrackingAppCpa", 999, "hello from ActionScript");
        // Code 5 collects the phone info on another thread, so the drain right after the call can
        // come back empty.
        call(welritix, "AdTrackingAppCpa", 5);
        // awaitEvent keeps running the main looper while it polls, until the PhoneInfo event
        // arrives or five seconds pass.
        print(welritix.awaitEvent());

        // Code 0 starts Thinkingdata with an app id and server URL; the trailing 1 turns on every
        // auto-track event type.
        call(thinkingdata, "ThinkingdataFunc", 0, "ta-app", "https://ta.example", 1);
        // Code 2 tracks an event with JSON properties; if the JSON cannot be parsed, nothing is
        // recorded.
        call(thinkingdata, "ThinkingdataFunc", 2, "battle", "{\"win\":true}");
        // Code 0 starts the Reyun engine with a channel, app id and key; the two flags set logging
        // on and debug mode off.
        call(reyun, "ReyunFunc", 0, "googleplay", "se-app", "se-key", true, false);
        // Code 5 records a custom event, with the JSON object as its custom properties.
        call(reyun, "ReyunFunc", 5, "mission-1", "{\"stars\":3}");
    }
}
