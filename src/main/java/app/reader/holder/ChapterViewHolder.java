package app.reader.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.litereader.adapter.ErrorPageRetryHandler;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;

/**
 * 章节提示页（加载失败、下架、标题被过滤等）：显示原因，点一下交给重试处理。
 * 开着网页阅读体验时，提示里带上本章的原网页地址。
 */
public class ChapterViewHolder extends BaseViewHolder<ReaderPage> implements View.OnClickListener {
    public final TextView hintView;
    public final boolean piratedReadExp;
    public ErrorPageRetryHandler retryHandler;
    public ReaderPage page;
    public int position;

    public ChapterViewHolder(ViewGroup parent, boolean piratedReadExp) {
        super(new TextView(parent.getContext()));
        this.piratedReadExp = piratedReadExp;
        hintView = (TextView) itemView;
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(36, 120, 36, 120);
        hintView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView.setOnClickListener(this);
    }

    public static String hintOf(ReaderPage page) {
        if (page == null) {
            return "";
        }
        if (page.state == PageState.Failed_Data) {
            return "本章内容加载失败，点击重试";
        } else if (page.state == PageState.UNSHELVE) {
            return "本章已下架，点击重试";
        } else if (page.state == PageState.CHAPTER_TITLE_HAS_FILTER) {
            return "本章暂时无法阅读，点击重试";
        } else if (page.state == PageState.Failed_Login) {
            return "请登录后继续阅读";
        } else if (page.state == PageState.Failed_Pay) {
            return "本章需要购买后阅读";
        } else if (page.state == PageState.BOOK_TAIL_THANKS) {
            return "全书完，感谢阅读";
        }
        return "正在准备内容…";
    }

    @Override
    public void bindData(ReaderPage data, int position) {
        this.page = data;
        this.position = position;
        String hint = hintOf(data);
        if (piratedReadExp && data != null && data.chapterUrl != null && data.chapterUrl.length() != 0) {
            hint = hint + "\n" + data.chapterUrl;
        }
        hintView.setText(hint);
    }

    @Override
    public void onClick(View v) {
        if (retryHandler != null && page != null) {
            retryHandler.handlePageState(page, position);
        }
    }
}
