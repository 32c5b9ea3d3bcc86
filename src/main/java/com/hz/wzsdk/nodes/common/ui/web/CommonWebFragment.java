package com.hz.wzsdk.nodes.common.ui.web;

import android.os.Bundle;

import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * H5 page of the nodes module (OPEN_PROGRAM_H5 with h5 type 0, OPEN_APP_H5 with h5 type 1): url
 * under the given title in the app's web page. The h5 type (0 program/task page, 1 app page) goes
 * with the arguments as "h5_type".
 */
public class CommonWebFragment extends WebViewFragment {

    /**
     * @param h5Type 0 for a program (task) page, 1 for an app page
     * @param url    the page to show
     * @param title  the title bar text; empty shows the page's own title
     */
    public static CommonWebFragment newInstance(int h5Type, String url, String title) {
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putInt("h5_type", h5Type);
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
