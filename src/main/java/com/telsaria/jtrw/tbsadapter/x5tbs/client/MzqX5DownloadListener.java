package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaria.jtrw.toast.ToastUtils;
import com.tencent.smtt.sdk.DownloadListener;

import android.widget.Toast;

/**
 * A download the page starts (an app to try) is handed to the system (browser / download
 * manager).
 */
public class MzqX5DownloadListener implements DownloadListener {

    private final Context context;

    public MzqX5DownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, "无法下载，请稍后重试", Toast.LENGTH_SHORT);
        }
    }
}
