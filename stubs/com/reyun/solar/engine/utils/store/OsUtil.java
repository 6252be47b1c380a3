// Stand-in of the SolarEngine analytics SDK (no registry serves it, its server can't be had): called members only.
package com.reyun.solar.engine.utils.store;

import android.content.Context;

public final class OsUtil {
    private OsUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
