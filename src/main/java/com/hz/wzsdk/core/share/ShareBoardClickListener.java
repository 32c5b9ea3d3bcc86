/*
 * Routes a tap on the share board. The custom 复制内容 button that ShareUtils.buildShareAction adds
 * copies the task's description and url to the clipboard. Any other entry shares the task's web
 * page to the tapped platform. Either way, results go to the task's listener.
 */
package com.hz.wzsdk.core.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener {

    final ShareBoardTask task;

    ShareBoardClickListener(ShareBoardTask task) {
        this.task = task;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        if (snsPlatform.mShowWord.equals("复制内容")) {
            ShareUtils.copyLink(task.activity,task.description,task.url,task.listener);
        }else {
            ShareUtils.shareWebUrl(task.activity,share_media,task.url,task.thumbUrl,task.title,task.description,task.listener);
        }
    }
}
