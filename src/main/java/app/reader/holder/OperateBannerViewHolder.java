package app.reader.holder;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.state.ReaderPage;

/**
 * 列表最上方的运营横幅位：一个放横幅 View 的容器，以所在页为标记；换了页就清掉旧的横幅。
 */
public class OperateBannerViewHolder extends BaseViewHolder<ReaderPage> {
    public final FrameLayout bannerContainer;

    public OperateBannerViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        bannerContainer = (FrameLayout) itemView;
        bannerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(ReaderPage data, int position) {
        if (data != bannerContainer.getTag()) {
            bannerContainer.removeAllViews();
            bannerContainer.setTag(data);
        }
    }
}
