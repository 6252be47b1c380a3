// Stand-in of the SolarEngine analytics SDK (no registry serves it, its server can't be had): called members only.
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps every tracked event, in order, with the channel, app key and account the SDK attaches. */
public class SolarEngineManager {
    private static final SolarEngineManager instance = new SolarEngineManager();

    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public volatile SolarEngineConfig config;
    private volatile String channel;
    private volatile String appId;
    private volatile String appKey;
    private volatile String accountId;

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void initialize(Context context, String appId, String appKey, SolarEngineConfig config) {
        Global.getInstance().setContext(context);
        this.appId = appId;
        this.appKey = appKey;
        this.config = config;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void trackAppLogin(String loginType, String loginStatus, JSONObject customProperties) {
        record("app_login", customProperties, "login_type", loginType, "login_status", loginStatus);
    }

    public void trackAppRegister(String registerType, String registerStatus, JSONObject customProperties) {
        record("app_register", customProperties, "register_type", registerType, "register_status", registerStatus);
    }

    public void track(String orderId, double payAmount, String currencyType, String productId, String payType,
                      JSONObject customProperties) {
        record("app_purchase", customProperties, "order_id", orderId, "pay_amount", payAmount,
                "currency_type", currencyType, "product_id", productId, "pay_type", payType);
    }

    public void track(String orderId, double payAmount, String currencyType, String productId, String productName,
                      String payType, int productNum, int payStatus, String failReason, JSONObject customProperties) {
        record("app_purchase", customProperties, "order_id", orderId, "pay_amount", payAmount,
                "currency_type", currencyType, "product_id", productId, "product_name", productName,
                "pay_type", payType, "product_num", productNum, "pay_status", payStatus, "fail_reason", failReason);
    }

    public void track(String eventName, JSONObject customProperties) {
        record(eventName, customProperties);
    }

    /**
     * Events stay in this in-memory list and are sent nowhere, unlike the SolarEngine SDK, which
     * reports tracked events to its service.
     */
    private void record(String eventName, JSONObject customProperties, Object... fields) {
        try {
            JSONObject event = new JSONObject()
                    .put("event_name", eventName)
                    .put("app_id", appId)
                    .put("appkey", appKey)
                    .put("channel", channel)
                    .put("account_id", accountId)
                    .put("custom_properties", customProperties);
            for (int i = 0; i < fields.length; i += 2) event.put((String) fields[i], fields[i + 1]);
            if (config != null && config.logEnabled) Log.d("SolarEngine", event.toString());
            events.add(event);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }
}
