package app.novel.download.list.cell;

import android.view.View;

/**
 * 下载选章列表里章节一行的左侧勾选图标被点：切换这一章的勾选（DownloadChapterCell.onCheckClicked）。
 */
public class CheckIconClickListener implements View.OnClickListener {

    public final DownloadChapterCell holder;

    public CheckIconClickListener(DownloadChapterCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadChapterCell.onCheckClicked(holder);
    }
}
