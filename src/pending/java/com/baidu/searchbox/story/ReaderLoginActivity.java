package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.example.novelaarmerge.R;

/**
 * 阅读器里的登录页：付费、云同步、弹幕等场景带上 LOGIN_REQUEST_CODE 和 LOGIN_SOURCE 打开它。
 * 这里没有可用的账号登录，提示暂时无法登录后以取消结束，调用方仍按未登录处理。
 */
public class ReaderLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.novel_reader_login_unavailable, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
