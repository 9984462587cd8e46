/*
 * Stand-in for the NGA ad SDK, an ad service that is not rebuilt here: the settings given to init.
 */
package cn.sirius.nga.shell;

public class AdConfig {
    public final String appId;

    private AdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder supportPersonalizedAd(boolean support) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId);
        }
    }
}
