// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// A native (feed) ad request; a plain value holder built with Builder.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {

    private final Builder b;

    private GMAdSlotNative(Builder b) {
        this.b = b;
    }

    public static class Builder {
        private GMAdSlotBaiduOption baiduOption;
        private GMAdmobNativeAdOptions admobOptions;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            this.baiduOption = option;
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            this.admobOptions = options;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
