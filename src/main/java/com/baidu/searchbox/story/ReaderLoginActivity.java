package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.novelaarmerge.R;

/**
 * 阅读器里的登录页：付费、云同步、弹幕等场景带上 LOGIN_REQUEST_CODE 和 LOGIN_SOURCE 打开它。
 * 这里没有可用的账号登录，提示暂时无法登录后以取消结束，调用方仍按未登录处理。
 */
public class ReaderLoginActivity extends Activity {

    /** Opens the login page for source (e.g. "novel_download"); works from any context. */
    public static void startLogin(Context context, String source) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_SOURCE", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.novel_reader_login_unavailable, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
