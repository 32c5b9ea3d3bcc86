/*
 * Tells the user the video watch limit has been reached and offers one action that leads to a
 * randomly chosen product. The pick merges the cached app and game lists, drops one entry that
 * matches the host app, and chooses an index at random. If that product is installed it is
 * launched; otherwise an entry is reported and its detail page opens. With no product available
 * the product list route opens instead, and the dialog dismisses after every tap that gets past
 * the double-click check.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.cache.ProductCache;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 观看视频达到次数上限弹窗
 */

public class WatchVideoMaxNumDialog extends AdDialog {


    private TextView maxLimitView;

    public WatchVideoMaxNumDialog(Activity activity) {
        super(activity);

        setCanceledOnTouchOutside(false);
        setCancelable(false);


        setWindowParams(Gravity.CENTER, 0.85f);

    }


    /**
     * Sends the entry report first, tagged with the max-video-number button location, then passes
     * the app id as a string to the detail route.
     */
    private void openProductDetail(int appId) {
        PutStatHelper.getInstance().reportEnterAt(appId, PutStatHelper.PutStatLocationEnumNew.LOC_MAX_VIDEO_NUM_BTN.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(appId));

    }

    /**
     * Returns null when both cached lists are empty or missing, when the only entry was removed,
     * or when anything throws.
     */
    private ProductBean pickRandomProduct() {
        try {
            List<ProductBean> list = new ArrayList<>();
            List<ProductBean> list1 = ProductCache.getInstance().getAppList();
            if (list1 != null) {
                list.addAll(list1);
            }
            List<ProductBean> list2 = ProductCache.getInstance().getGameList();
            if (list2 != null) {
                list.addAll(list2);
            }
            if (list.size() > 0) {
                //剔除掉当前应用
                Iterator<ProductBean> iterator = list.listIterator();
                // Because of the break, only the first entry whose package name is null or equals
                // the host package is removed; any further matches stay candidates.
                while (iterator.hasNext()) {
                    ProductBean element = iterator.next();
                    if (element.getPackageName() == null || getContext().getPackageName().equals(element.getPackageName())) {
                        iterator.remove();
                        break; // 一旦删除了匹配的元素，就可以跳出循环
                    }
                }
                // Example: 3 apps and 2 games, one of them the host, leave size 4, and nextInt(4)
                // gives an index from 0 to 3 with equal chance.
                int size = list.size();
                if (size > 0) {
                    Random random = new Random();
                    int num = random.nextInt(size);
                    return list.get(num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_watch_video_max_num;
    }

    @Override
    protected void initData() {

        maxLimitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                //点击跳转到随机商品
                ProductBean productBean = pickRandomProduct();
                if (productBean != null) {
                    try {
                        // A version code that is not a number makes parseInt throw, and so does a
                        // null status on equals; both reach the catch and open the detail page.
                        DownloadStatus status = DownloadManager.instance.getDownloadStatus(productBean.getPackageName(), productBean.getAppName(), Integer.parseInt(productBean.getAppVersionCode()));
                        if (status.equals(DownloadStatus.INSTALLED)) {
                            com.hz.lib.xutil.app.AppUtils.launchApp(productBean.getPackageName());
                        } else {
                            openProductDetail(productBean.getAppId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        openProductDetail(productBean.getAppId());
                    }
                } else {
                    // When no product is found, the product list route opens with an empty
                    // argument.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_APP", "");
                }
                // Runs after both branches, so the dialog closes whether or not a product was
                // found.
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        maxLimitView = findViewById(R.id.rv_bottom_watch_video_max_limit);
    }
}
