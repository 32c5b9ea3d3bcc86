// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
// A layout resource the app adds to the login page, with the delegate told when it is inflated.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {

    private final int layoutResId;
    private final UMAbstractPnsViewDelegate delegate;

    private UMAuthRegisterXmlConfig(Builder b) {
        this.layoutResId = b.layoutResId;
        this.delegate = b.delegate;
    }

    public static class Builder {
        private int layoutResId;
        private UMAbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutResId, UMAbstractPnsViewDelegate delegate) {
            this.layoutResId = layoutResId;
            this.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig(this);
        }
    }
}
