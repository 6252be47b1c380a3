// Stand-in of the AIR runtime (host program, not rebuilt): the AIR activity, which hands its events to the wrapper.
package air.com.adobe.appentry;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.adobe.air.AndroidActivityWrapper;

public class AppEntry extends Activity {
    private final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapper.setActivity(this);
    }

    /**
     * Only onResume passes a state to the wrapper here, while the AIR runtime's activity also
     * reports pause, stop and destroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wrapper.onActivityStateChanged(AndroidActivityWrapper.ActivityState.RESUMED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        wrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        wrapper.onConfigurationChanged(newConfig);
    }
}
