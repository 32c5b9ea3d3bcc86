package lib.core.sdk.base.view.widget.TabViewHolder.ViewRecycler;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.searchbox.novel.common.ui.bdview.customs.EditTextWrapper;

import java.util.List;

/**
 * Hands every change of the wrapper's field to all the watchers registered on the wrapper, in
 * order (the wrapper itself first).
 */
public class WrapperTextWatcher implements TextWatcher {
    public final EditTextWrapper wrapper;

    public WrapperTextWatcher(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @SuppressWarnings("unchecked")
    private List<TextWatcher> watchers() {
        return (List<TextWatcher>) EditTextWrapper.textWatchersOf(wrapper);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        for (TextWatcher watcher : watchers()) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (TextWatcher watcher : watchers()) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextWatcher watcher : watchers()) {
            watcher.afterTextChanged(s);
        }
    }
}
