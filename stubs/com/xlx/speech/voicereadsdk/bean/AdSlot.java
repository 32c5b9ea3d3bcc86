// Stand-in for the XLX voice-read ad SDK, which can't be had here (not served by Maven Central).
// A voice ad request; a plain value holder built with Builder.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {

    private final String resourceId;
    private final String userId;
    private final String mediaExtra;

    private AdSlot(Builder b) {
        this.resourceId = b.resourceId;
        this.userId = b.userId;
        this.mediaExtra = b.mediaExtra;
    }

    public String getResourceId() {
        return resourceId;
    }

    public static class Builder {
        private String resourceId;
        private String userId;
        private String mediaExtra;

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
