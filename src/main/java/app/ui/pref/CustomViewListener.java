/*
 * Value-change callback that redraws the wrapped custom view by calling refresh, whether the new
 * boolean is true or false.
 */
package app.ui.pref;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import app.novel.common.config.listener.OnValueChangedListener;

public class CustomViewListener implements OnValueChangedListener {

    public final BaseNovelCustomView view;

    public CustomViewListener(BaseNovelCustomView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(boolean newVal) {
        view.refresh();
    }
}
