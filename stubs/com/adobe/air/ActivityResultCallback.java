// Stand-in of the AIR runtime (host program, not rebuilt): receives the AIR activity's results.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
