package com.sdxc.analytics;

/** Stand-in for the DZ analytics SDK's configuration (private, not served). */
public class DZAnalyticsConfig {

    public static class Builder {
        public Builder printLog(boolean printLog) {
            return this;
        }

        public DZAnalyticsConfig build() {
            return new DZAnalyticsConfig();
        }
    }
}
