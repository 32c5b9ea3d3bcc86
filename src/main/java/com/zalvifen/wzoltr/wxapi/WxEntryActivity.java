package com.zalvifen.wzoltr.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调
 */
public class WxEntryActivity extends WXCallbackActivity {
}
