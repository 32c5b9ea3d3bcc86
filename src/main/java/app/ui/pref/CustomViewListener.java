package app.ui.pref;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import app.novel.common.config.listener.AdSetupParams;

public class CustomViewListener implements AdSetupParams {

    public final BaseNovelCustomView view;

    public CustomViewListener(BaseNovelCustomView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(boolean newVal) {
        // The view refreshes on every change; the new value is ignored.
        view.refresh();
    }
}
