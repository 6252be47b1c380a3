// Stand-in of the SolarEngine analytics SDK (no registry serves it, its server can't be had): called members only.
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

public class Global {
    private static final Global instance = new Global();

    private final Logger logger = new Logger();
    private volatile Context context;

    public static Global getInstance() {
        return instance;
    }

    /** The context given to SolarEngineManager.initialize. */
    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void logError(Throwable e) {
            Log.e("SolarEngine", String.valueOf(e.getMessage()), e);
        }

        public void logDebug(String tag, String message) {
            Log.d(tag, message);
        }

        public void logWarn(String tag, String message) {
            Log.w(tag, message);
        }
    }
}
