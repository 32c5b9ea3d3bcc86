package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由适配器供给子项、有一个选中位置的视图组（滚轮的基类）；选中项变了告诉选中监听。
 */
public abstract class BdAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    public int selectedPosition = INVALID_POSITION;
    public OnItemSelectedListener onItemSelectedListener;

    public BdAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /** 告诉选中监听：选中项变了。 */
    public void fireOnSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this);
        }
    }

    /** 选中项变了的监听。 */
    public interface OnItemSelectedListener {
        void onItemSelected(BdAdapterView<?> parent);
    }
}
