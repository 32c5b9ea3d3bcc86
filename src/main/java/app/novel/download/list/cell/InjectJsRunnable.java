package app.novel.download.list.cell;

import android.view.View;

/**
 * 下载选章列表里章节一行的章节名被点：切换这一章的勾选（DownloadChapterCell.onCheckClicked）。
 */
public class InjectJsRunnable implements View.OnClickListener {

    public final DownloadChapterCell holder;

    public InjectJsRunnable(DownloadChapterCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadChapterCell.onCheckClicked(holder);
    }
}
