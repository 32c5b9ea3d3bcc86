package app.reader.menu2;

import android.view.View;

/**
 * 目录页出错视图上的“重试”：把点击交给目录页持有的重新加载回调；没有设回调时不做事。
 */
public class ReloadClickListener implements View.OnClickListener {
    public final ChapterMenuFragment fragment;

    public ReloadClickListener(ChapterMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = ChapterMenuFragment.accessReloadListener(fragment);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
