// Stand-in of the AIR runtime (host program, not rebuilt): receives the AIR activity's state changes.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback {
    void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

    void onConfigurationChanged(Configuration config);
}
