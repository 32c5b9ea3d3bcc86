package com.baidu.searchbox.discovery.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import app.novel.reader.NovelBookInfo;
import app.novel.reader2.NovelCardLoader;

/**
 * 收"追更"广播（ACTION_NOVEL_FOLLOW_UPDATE，只发给本应用）：阅读器里看过、但还没加进书架的书
 * （"key_novel_add_bookshelf" 为 false），在后台补上它的下载记录或书架记录；已由追更弹窗加进
 * 书架的书不再重复处理。
 */
public class NovelCardReceiver extends BroadcastReceiver {
    public static final String ACTION_NOVEL_FOLLOW_UPDATE = "com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE";

    public Context context;

    public static Context getContext(NovelCardReceiver receiver) {
        return receiver.context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_NOVEL_FOLLOW_UPDATE.equals(intent.getAction())) {
            return;
        }
        this.context = context.getApplicationContext();
        Serializable info = intent.getSerializableExtra("key_novel_info");
        if (!(info instanceof NovelBookInfo)) {
            return;
        }
        NovelBookInfo card = (NovelBookInfo) info;
        long cardId;
        try {
            cardId = Long.parseLong(card.bookId);
        } catch (NumberFormatException e) {
            return;
        }
        boolean addedToShelf = intent.getBooleanExtra("key_novel_add_bookshelf", false);
        new Thread(new NovelCardLoader(this, !addedToShelf, card, cardId), "NovelCardLoader").start();
    }
}
