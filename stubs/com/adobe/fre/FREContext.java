// Stand-in of the AIR runtime (host program, not rebuilt): an extension context and its way back to ActionScript.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class FREContext {
    /** The status events handed to the ActionScript side, in order, as {code, level}. */
    public final BlockingQueue<String[]> events = new LinkedBlockingQueue<>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync(String code, String level) {
        Log.i("FREContext", "status event " + code + " / " + level);
        // The event is queued here for reading, not sent to ActionScript as a StatusEvent, as AIR
        // does.
        events.add(new String[] {code, level});
    }
}
