package com.hz.wzsdk.ui.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.StatusBarUtils2;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * Base of the ui module's pages. Its frame holds, from top to bottom, a space as high as the
 * status bar ({@link #hasSpace()}), a header bar with a back button and the page title
 * ({@link #hasHeader()}; the title is the "title" string resource in the arguments) and the
 * page's own layout ({@link #getChildLayoutId()}), whose views {@link #findChildViewById(int)}
 * looks up.
 */
public abstract class MainHeaderFragment extends BaseCoreFragment {

    /**
     * The page's own layout, inflated into the frame's content area.
     */
    protected View childView;

    /**
     * The page's own layout.
     */
    protected abstract int getChildLayoutId();

    /**
     * Whether the header bar (back button and title) is shown above the page's layout. The pages
     * that draw their own tool bar keep the default, false.
     */
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Whether a space as high as the status bar is kept above the page, for pages shown in a
     * full-screen activity. Default false.
     */
    protected boolean hasSpace() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_header;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout content = root.findViewById(R.id.fl_main_header_content);
        childView = inflater.inflate(getChildLayoutId(), content, false);
        content.addView(childView);
        return root;
    }

    /**
     * A view of the page's own layout; null when the layout has no such id.
     */
    public <T extends View> T findChildViewById(@IdRes int id) {
        if (childView == null) {
            return null;
        }
        return childView.findViewById(id);
    }

    @Override
    protected void initView() {
        View space = findViewById(R.id.v_main_header_space);
        if (hasSpace()) {
            space.getLayoutParams().height = StatusBarUtils2.getStatusBarHeight();
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        CustomToolBar header = findViewById(R.id.tb_main_header);
        if (hasHeader()) {
            header.setVisibility(View.VISIBLE);
            int title = getSupportArguments().getInt("title", 0);
            if (title != 0) {
                header.setTitle(ResUtils.getString(title));
            }
            header.setOnBackClickListener(v -> pop());
        } else {
            header.setVisibility(View.GONE);
        }
    }
}
