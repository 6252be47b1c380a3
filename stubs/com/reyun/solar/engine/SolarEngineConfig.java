// Stand-in of the SolarEngine analytics SDK (no registry serves it, its server can't be had): called members only.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public final boolean logEnabled;
    public final boolean debugModel;

    private SolarEngineConfig(boolean logEnabled, boolean debugModel) {
        this.logEnabled = logEnabled;
        this.debugModel = debugModel;
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean debugModel;

        public Builder logEnabled() {
            logEnabled = true;
            return this;
        }

        public Builder isDebugModel(boolean debugModel) {
            this.debugModel = debugModel;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(logEnabled, debugModel);
        }
    }
}
