/*
 * RecyclerView-style adapter that binds one app entry per row. Each row gets an icon, the app
 * name, and a download button. The icon is cleared, loaded from a URL, or loaded from assets
 * depending on its path. The button receives the app's id, package, parsed version code, name,
 * icon path and download URL.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;

public class UserDoseMoreAppAdapter extends RVAdapter<UserDoseAppListBean.ListBean> {

    /**
     * This context is the one passed to GlideUtils for icon loading.
     */
    private Context context;

    public UserDoseMoreAppAdapter(Context context) {
        super(R.layout.layout_item_dose_more_app);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, UserDoseAppListBean.ListBean bean, int position) {
        // All three views are looked up in the row's itemView each time a row is bound.
        ImageView ivAppIcon = holder.itemView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = holder.itemView.findViewById(R.id.tv_app_name);
        AppDownloadButton adbAdBtn = holder.itemView.findViewById(R.id.ad_btn_down);

        // An empty icon path clears the icon. A URL path loads remotely, and any other path is read
        // from assets. Both use the dp_13 dimension.
        if (StringUtils.isEmpty(bean.getAppIconPath())) {
            ivAppIcon.setImageDrawable(null);
        } else if (RegexUtils.isURL(bean.getAppIconPath())) {
            GlideUtils.with(context, bean.getAppIconPath(), ivAppIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        } else {
            GlideUtils.withAssets(context, bean.getAppIconPath(), ivAppIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        }

        // The name text and the button's name argument come from the same getAppName value.
        tvAppName.setText(bean.getAppName());
        // The version code is passed as an int only when the string is numeric. For example, "12"
        // becomes 12 and "abc" becomes 0.
        adbAdBtn.bindInfo(
                bean.getAppId(),
                bean.getAppPackageName(),
                RegexUtils.isNumeric(bean.getAppVersionCode()) ? Integer.parseInt(bean.getAppVersionCode()) : 0,
                bean.getAppName(),
                bean.getAppIconPath(),
                bean.getAppDownUrl(),
                0);
    }
}
