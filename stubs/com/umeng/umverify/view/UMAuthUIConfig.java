// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
// Look settings of the one-click login page, kept by name (the setter's name without "set").
package com.umeng.umverify.view;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMAuthUIConfig {

    private final Map<String, Object> values;

    private UMAuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class Builder {

        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("AppPrivacyOne", Arrays.asList(name, url));
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("AppPrivacyTwo", Arrays.asList(name, url));
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.put("AppPrivacyColor", Arrays.asList(baseColor, linkColor));
            return this;
        }

        public Builder setPrivacyTextSize(int v) {
            values.put("PrivacyTextSize", v);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v) {
            values.put("PrivacyOffsetY_B", v);
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            values.put("PrivacyState", v);
            return this;
        }

        public Builder setCheckboxHidden(boolean v) {
            values.put("CheckboxHidden", v);
            return this;
        }

        public Builder setNavHidden(boolean v) {
            values.put("NavHidden", v);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v) {
            values.put("SwitchAccHidden", v);
            return this;
        }

        public Builder setNavReturnHidden(boolean v) {
            values.put("NavReturnHidden", v);
            return this;
        }

        public Builder setLogoHidden(boolean v) {
            values.put("LogoHidden", v);
            return this;
        }

        public Builder setDialogBottom(boolean v) {
            values.put("DialogBottom", v);
            return this;
        }

        public Builder setLogoOffsetY(int v) {
            values.put("LogoOffsetY", v);
            return this;
        }

        public Builder setLogoWidth(int v) {
            values.put("LogoWidth", v);
            return this;
        }

        public Builder setLogoHeight(int v) {
            values.put("LogoHeight", v);
            return this;
        }

        public Builder setLogoImgPath(String v) {
            values.put("LogoImgPath", v);
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            values.put("NumFieldOffsetY", v);
            return this;
        }

        public Builder setNumberSize(int v) {
            values.put("NumberSize", v);
            return this;
        }

        public Builder setLogBtnWidth(int v) {
            values.put("LogBtnWidth", v);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v) {
            values.put("LogBtnMarginLeftAndRight", v);
            return this;
        }

        public Builder setLogBtnHeight(int v) {
            values.put("LogBtnHeight", v);
            return this;
        }

        public Builder setLogBtnTextSize(int v) {
            values.put("LogBtnTextSize", v);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v) {
            values.put("LogBtnBackgroundPath", v);
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            values.put("LogBtnOffsetY", v);
            return this;
        }

        public Builder setSloganText(String v) {
            values.put("SloganText", v);
            return this;
        }

        public Builder setSloganOffsetY(int v) {
            values.put("SloganOffsetY", v);
            return this;
        }

        public Builder setSloganTextSize(int v) {
            values.put("SloganTextSize", v);
            return this;
        }

        public Builder setPageBackgroundPath(String v) {
            values.put("PageBackgroundPath", v);
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            values.put("AuthPageActIn", Arrays.asList(enterAnim, exitAnim));
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            values.put("AuthPageActOut", Arrays.asList(enterAnim, exitAnim));
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v) {
            values.put("VendorPrivacyPrefix", v);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v) {
            values.put("VendorPrivacySuffix", v);
            return this;
        }

        public Builder setDialogWidth(int v) {
            values.put("DialogWidth", v);
            return this;
        }

        public Builder setDialogHeight(int v) {
            values.put("DialogHeight", v);
            return this;
        }

        public Builder setScreenOrientation(int v) {
            values.put("ScreenOrientation", v);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v) {
            values.put("LogBtnToastHidden", v);
            return this;
        }

        public Builder setStatusBarColor(int v) {
            values.put("StatusBarColor", v);
            return this;
        }

        public Builder setStatusBarUIFlag(int v) {
            values.put("StatusBarUIFlag", v);
            return this;
        }

        public Builder setLightColor(boolean v) {
            values.put("LightColor", v);
            return this;
        }

        public Builder setWebNavTextSize(int v) {
            values.put("WebNavTextSize", v);
            return this;
        }

        public Builder setSwitchOffsetY(int v) {
            values.put("SwitchOffsetY", v);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(values);
        }
    }
}
