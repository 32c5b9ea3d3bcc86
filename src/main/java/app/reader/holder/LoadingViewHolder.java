package app.reader.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.reader.state.PageState;
import app.reader.state.ReaderPage;

/**
 * 列表顶部或底部加载上一章、下一章时的加载条；加载失败时换成失败提示。
 */
public class LoadingViewHolder extends BaseViewHolder<ReaderPage> {
    public final ProgressBar progressBar;
    public final TextView textView;

    public LoadingViewHolder(ViewGroup parent) {
        super(new LinearLayout(parent.getContext()));
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, 36, 0, 36);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(parent.getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(60, 60));
        textView = new TextView(parent.getContext());
        textView.setPadding(24, 0, 0, 0);
        layout.addView(textView);
    }

    @Override
    public void bindData(ReaderPage data, int position) {
        boolean error = data != null
                && (data.state == PageState.LOADING_TOP_ERROR || data.state == PageState.LOADING_BOTTOM_ERROR);
        progressBar.setVisibility(error ? View.GONE : View.VISIBLE);
        textView.setText(error ? "加载失败，请稍后重试" : "正在加载…");
    }
}
