// Stand-in of the AIR runtime (host program, not rebuilt): holds the AIR activity and hands its events to listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {
    /**
     * Only RESUMED exists here, so listeners never see the pause, stop or destroy states that the
     * AIR runtime also reports.
     */
    public enum ActivityState { RESUMED }

    private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();

    private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<>();
    private final List<StateChangeCallback> stateListeners = new CopyOnWriteArrayList<>();
    private Activity activity;

    public static AndroidActivityWrapper GetAndroidActivityWrapper() {
        return wrapper;
    }

    public void addActivityResultListener(ActivityResultCallback listener) {
        resultListeners.add(listener);
    }

    public void addActivityStateChangeListner(StateChangeCallback listener) {
        stateListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultCallback listener) {
        resultListeners.remove(listener);
    }

    public void removeActivityStateChangeListner(StateChangeCallback listener) {
        stateListeners.remove(listener);
    }

    public Activity getActivity() {
        return activity;
    }

    /** Called by AppEntry, the AIR activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback listener : resultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityStateChanged(ActivityState state) {
        for (StateChangeCallback listener : stateListeners) {
            listener.onActivityStateChanged(state);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        for (StateChangeCallback listener : stateListeners) {
            listener.onConfigurationChanged(config);
        }
    }
}
