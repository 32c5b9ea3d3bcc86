// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls: a plain value holder built with Builder.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {

    private final String appId;
    private final String appSecret;
    private final boolean showToast;
    private final boolean debug;

    private VoiceConfig(Builder b) {
        this.appId = b.appId;
        this.appSecret = b.appSecret;
        this.showToast = b.showToast;
        this.debug = b.debug;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private boolean showToast;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
