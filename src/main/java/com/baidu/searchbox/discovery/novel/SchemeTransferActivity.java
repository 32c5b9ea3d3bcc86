/*
 * Rewrites an incoming deep link whose URI starts with one fixed scheme prefix into the other
 * prefix and opens it through SdkRuntime. The activity finishes whether or not the URI matched.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.SdkRuntime;
import app.support.activity.BaseActivity2;

public class SchemeTransferActivity extends BaseActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scheme = getIntent().getData().toString();
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("baiduboxsdk")) {
            // Only the leading prefix is swapped.
            scheme = "baiduboxapp" + scheme.substring("baiduboxsdk".length());
            SdkRuntime.openScheme(this, scheme);
        }
        finish();
    }
}
