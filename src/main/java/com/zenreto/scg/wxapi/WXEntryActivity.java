/*
 * Empty subclass; all callback behaviour comes from WXCallbackActivity unchanged.
 */
package com.zenreto.scg.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
