// Stand-in of the SolarEngine analytics SDK (no registry serves it, its server can't be had): called members only.
package com.reyun.solar.engine.utils;

public final class Objects {
    private Objects() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
