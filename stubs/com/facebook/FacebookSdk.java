// Stand-in of the Facebook Login SDK (sign-in service, not rebuilt): called members only.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }
}
