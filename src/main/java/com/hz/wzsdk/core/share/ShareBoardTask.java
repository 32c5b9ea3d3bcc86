/*
 * Opens the share board on whatever thread runs this task. It carries every value the click
 * listener later reads, so the tapped entry is shared or copied with the same title, description,
 * url, thumbnail and listener; work() does not read its params.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;

import com.hz.sdk.core.task.Task;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.shareboard.ShareBoardConfig;

class ShareBoardTask extends Task {

    final ShareAction action;
    final Activity activity;
    final String description;
    final String url;
    final HZShareListener listener;
    final String thumbUrl;
    final String title;

    ShareBoardTask(Object[] params, ShareAction shareAction,Activity activity,String description,String url,HZShareListener listener,String thumbUrl,String title) {
        super(params);
        this.action = shareAction;
        this.activity = activity;
        this.description = description;
        this.url = url;
        this.listener = listener;
        this.thumbUrl = thumbUrl;
        this.title = title;
    }

    @Override
    public void work(Object... params) {
        // The click callback is installed before open() so that taps on the board already reach
        // ShareBoardClickListener.
        action.setShareboardclickCallback(new ShareBoardClickListener(this));
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        action.open(config);
    }
}
