package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * 阅读器的设置页。全局听书浮层在它处于顶部时不显示（GlobalTtsHelper 按类型判断），
 * 调用方只用到它的类型。
 */
public class ReaderSettingsActivity extends Activity {
}
