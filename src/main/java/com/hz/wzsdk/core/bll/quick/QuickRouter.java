/*
 * Abstract router whose subclasses set the main fragment and the activity that hosts it, then show
 * a page given as an int path plus a params string. startFragment does nothing unless the target
 * activity currently exists. It packs path and params into a bundle and either starts a
 * destination fragment on top of the main fragment or, with no destination, gives the bundle to
 * the main fragment itself.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public abstract class QuickRouter {

    public QuickMainFragment mainFragment;
    public Class<? extends Activity> targetActivity;

    public BaseCoreFragment createFragment(Context context, String funcOpt, String funcParam, QuickManager.OperateListener listener) {
        return null;
    }

    public abstract boolean checkFragment(Context context, String funcOpt, String funcParam, QuickManager.OperateListener listener);

    public abstract boolean canNavigate();

    protected void startFragmentDefault(BaseCoreFragment destFragment, int[] path, String params) {
        startFragment(destFragment, path, params, 0);
    }

    /**
     * 加载fragment
     *
     * @param destFragment 子Fragment
     * @param path         路由路径
     * @param params       路由参数
     */
    protected void startFragment(BaseCoreFragment destFragment, int[] path, String params, int requestCode) {
        Log.e("JChan", path + " -- " + params + " -- " + targetActivity);
        if (!XUtil.getActivityLifecycleHelper().isActivityExist(targetActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("path", path);
        bundle.putString("params", params);
        if (destFragment != null) {
            // When the destination has the same class as the main fragment, the stack is first
            // popped back to that class before the new instance is started.
            if (TextUtils.equals(mainFragment.getClass().getName(), destFragment.getClass().getName())) {
                mainFragment.popTo(destFragment.getClass(), true);
            }
            // A failure to attach arguments is only printed, and the fragment is still started
            // without them.
            try {
                destFragment.addSupportArguments(bundle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mainFragment.start(destFragment, requestCode);
        } else {
            try {
                mainFragment.addSupportArguments(bundle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Log.e("JChan", path + " -- " + params + " -- " + mainFragment.isSupportVisible());
            // A visible main fragment switches page at once through toPage. Otherwise the stack is
            // popped back to the main fragment and toPage is not called, so the page request
            // survives only in the bundle added above.
            if (mainFragment.isSupportVisible()) {
                mainFragment.toPage(path, params);
            } else {
                Log.e("JChan", " ______> 一级页面不可见，把上层fragment出栈");
                SupportFragment fragment = mainFragment;
                fragment.popTo(fragment.getClass(), false);
            }
        }
    }
}
