/*
 * Maps quick operation codes to the screens of this module. createFragment only builds a fragment
 * for three codes, while checkFragment opens the fragment itself for seven codes and returns true
 * when it handled the code. A false or null result means this router does not know the code.
 * canNavigate returns false for every input.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.content.Context;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListMoreFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.nodes.common.ui.my.ui.NodesMyFragment;
import com.hz.wzsdk.nodes.common.ui.search.ui.NodesSearchFragment;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

public class CommonQuickProcessor extends QuickRouter {
    @Override
    public boolean canNavigate() {
        return false;
    }

    @Override
    public BaseCoreFragment createFragment(Context context, String opt, String params, QuickManager.OperateListener listener) {
        // Returns null for any other code, including the web, search and more-list codes that
        // checkFragment handles.
        if ("NODES_MINE".equals(opt)) {
            return new NodesMineFragment();
        } else if ("NODES_MY".equals(opt)) {
            return new NodesMyFragment();
        } else if ("OPEN_NODES_DAILY_TASK".equals(opt)) {
            return new NodesDailyFragment();
        }
        return null;
    }

    @Override
    public boolean checkFragment(Context context, String opt, String params, QuickManager.OperateListener listener) {
        if ("NODES_MINE".equals(opt)) {
            startFragmentDefault(new NodesMineFragment(), new int[0], "");
            return true;
        } else if ("OPEN_NODES_DAILY_TASK".equals(opt)) {
            startFragmentDefault(new NodesDailyFragment(), new int[0], "");
            return true;
        } else if ("NODES_MY".equals(opt)) {
            startFragmentDefault(new NodesMyFragment(), new int[0], "");
            return true;
        } else if ("LOOK_AROUND_MORE_LIST".equals(opt)) {
            try {
                // params must hold a decimal integer. If parsing fails the error is only printed
                // and nothing opens, yet the code is still reported as handled.
                int type = Integer.parseInt(params);
                startFragmentDefault(PromoteListMoreFragment.newInstance(type), new int[0], "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if ("OPEN_PROGRAM_H5".equals(opt)) {
            // Both web codes pass params as the page argument and differ only in the first
            // argument, 0 here and 1 below.
            startFragmentDefault(CommonWebFragment.newInstance(0, params, ""), new int[0], "");
            return true;
        } else if ("OPEN_APP_H5".equals(opt)) {
            startFragmentDefault(CommonWebFragment.newInstance(1, params, ""), new int[0], "");
            return true;
        } else if ("SEARCH_NODES".equals(opt)) {
            // Unlike the other cases, this one passes params as the third argument of
            // startFragmentDefault instead of an empty string.
            startFragmentDefault(new NodesSearchFragment(), new int[0], params);
            return true;
        }
        return false;
    }
}
