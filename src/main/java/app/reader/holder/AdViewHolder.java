package app.reader.holder;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.state.ReaderPage;

/**
 * 章节间的广告页：一个放广告 View 的容器，以广告页 id 为标记；换了广告页就清掉旧的广告 View。
 */
public class AdViewHolder extends BaseViewHolder<ReaderPage> {
    public final FrameLayout adContainer;

    public AdViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        adContainer = (FrameLayout) itemView;
        adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 广告页的 id：和翻页模式一样用页本身的字符串。 */
    public static String getAdPageId(ReaderPage page) {
        return page != null ? page.toString() : "";
    }

    @Override
    public void bindData(ReaderPage data, int position) {
        String pageId = getAdPageId(data);
        if (!pageId.equals(adContainer.getTag())) {
            adContainer.removeAllViews();
            adContainer.setTag(pageId);
        }
    }
}
