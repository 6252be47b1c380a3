// Stand-in of the ThinkingData analytics SDK (no registry serves it, its server can't be had): it keeps what it is given.
package cn.thinkingdata.android;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END }

    private static final Map<Context, Map<String, ThinkingAnalyticsSDK>> instances = new HashMap<>();
    private static boolean trackLog;

    private final Context context;
    public final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    /** Every record, in order, as the SDK would send it: #type, #event_name, #account_id, #distinct_id, properties. */
    public final List<JSONObject> records = new ArrayList<>();
    private String accountId;
    private final JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(Context context) {
        this.context = context;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /** One instance per app id in an application. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        Context app = context.getApplicationContext();
        Map<String, ThinkingAnalyticsSDK> appInstances = instances.computeIfAbsent(app, c -> new HashMap<>());
        // The serverUrl argument is ignored here, and record only keeps each event in memory,
        // whereas the real SDK uploads events to that server.
        return appInstances.computeIfAbsent(appId, id -> new ThinkingAnalyticsSDK(app));
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        // This only stores the types, so install, start and end events are never recorded here,
        // unlike the real SDK, which sends them itself.
        autoTrack.addAll(types);
    }

    public synchronized void login(String id) {
        accountId = id;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The event carries the super properties, overridden by its own. */
    public synchronized void track(String eventName, JSONObject properties) throws JSONException {
        record("track", eventName, putAll(new JSONObject(superProperties.toString()), properties));
    }

    public synchronized void user_set(JSONObject properties) throws JSONException {
        record("user_set", null, properties);
    }

    public synchronized void setSuperProperties(JSONObject properties) throws JSONException {
        putAll(superProperties, properties);
    }

    private static JSONObject putAll(JSONObject target, JSONObject properties) throws JSONException {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, properties.get(key));
        }
        return target;
    }

    private void record(String type, String eventName, JSONObject properties) throws JSONException {
        JSONObject data = new JSONObject()
                .put("#type", type)
                .put("#event_name", eventName)
                .put("#account_id", accountId)
                .put("#distinct_id", getDeviceId())
                .put("properties", properties);
        if (trackLog) Log.i("ThinkingAnalyticsSDK", data.toString());
        records.add(data);
    }
}
