package app.novel.core.reader.tts.player.presenter.impl;

import app.net.callback.ResultCallback;
import app.novel.reader.tts.ui.ReaderTtsPresenter;

/**
 * 听书页回到前台后查到的书架状态：书架按钮随之显示“去书架”（在书架上）或“加入书架”。
 */
public class ReaderTtsCallback implements ResultCallback<Boolean> {
    public final ReaderTtsPresenter presenter;

    public ReaderTtsCallback(ReaderTtsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Boolean onShelf) {
        if (presenter.view != null) {
            presenter.view.setLoading(onShelf != null && onShelf);
        }
    }

    @Override
    public void onFailure() {
        // 查不到时书架按钮保持原样
    }
}
