/*
 * Drives ReyunFunc by its codes: 0 initialises the engine, 1 logs in, 2 and 3 record payments, 4
 * registers and 5 records a custom event. It then checks the JSON events that the shared
 * SolarEngineManager collected.
 */
package com.reyun.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.reyun.ane.ReyunExtension;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SolarEngineManager;
import com.solnonia.jdzd.jp.AIRAppEntry;
import com.solnonia.jdzd.jp.AneHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReyunFuncTest {
    @Test
    public void initLoginPaymentsRegisterAndLevelEvents() throws Exception {
        AIRAppEntry activity = Robolectric.setupActivity(AIRAppEntry.class);
        AneHost reyun = new AneHost(new ReyunExtension());
        // The engine is a process-wide singleton, so only the events added after this count are
        // checked.
        SolarEngineManager engine = SolarEngineManager.getInstance();
        int before = engine.events.size();

        // The arguments are channel, app id, key, log flag and debug flag; the asserts below tie
        // the two booleans to logEnabled and debugModel.
        reyun.call("ReyunFunc", 0, "gp", "app-1", "key-1", true, false);
        // The engine holds the application context, not the activity.
        assertSame(activity.getApplicationContext(), Global.getInstance().getContext());
        assertTrue(engine.config.logEnabled);
        assertFalse(engine.config.debugModel);

        // The arguments are account id and login type.
        reyun.call("ReyunFunc", 1, "acc-5", "google");
        reyun.call("ReyunFunc", 2, "order-1", 1.99, "USD", "gem1");
        // Code 3 adds a product name and a pay type to the four payment fields of code 2.
        reyun.call("ReyunFunc", 3, "order-2", 2.99, "JPY", "gem2", "Gem pack", "gp");
        reyun.call("ReyunFunc", 4, "acc-5");
        reyun.call("ReyunFunc", 5, "mission-3", "{\"stars\":3}");
        // Invalid JSON records no event, which leaves five.
        reyun.call("ReyunFunc", 5, "mission-4", "{bad");

        List<JSONObject> events = engine.events.subList(before, engine.events.size());
        assertEquals(5, events.size());
        JSONObject login = events.get(0);
        assertEquals("app_login", login.getString("event_name"));
        assertEquals("google", login.getString("login_type"));
        assertEquals("acc-5", login.getString("account_id"));
        // The channel given at init is attached to the login event.
        assertEquals("gp", login.getString("channel"));
        JSONObject payment = events.get(1);
        assertEquals("order-1", payment.getString("order_id"));
        assertEquals(1.99, payment.getDouble("pay_amount"), 0);
        assertEquals("USD", payment.getString("currency_type"));
        assertEquals("gem1", payment.getString("product_id"));
        JSONObject namedPayment = events.get(2);
        assertEquals("Gem pack", namedPayment.getString("product_name"));
        assertEquals("gp", namedPayment.getString("pay_type"));
        // Code 4 puts the given account id into register_type.
        assertEquals("acc-5", events.get(3).getString("register_type"));
        assertEquals("mission-3", events.get(4).getString("event_name"));
        assertEquals(3, events.get(4).getJSONObject("custom_properties").getInt("stars"));
    }
}
