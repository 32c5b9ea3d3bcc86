/*
 * Renders a header bar for an app or product page. The constructor inflates layout_node_head and
 * looks up the child views, then either bind (for a NodesInfo item) or configure/setupWithSource
 * (for a titled page keyed by a source tag) fills them in. The appId field is set only through
 * bind and decides whether the description and download icon show and what icon and download
 * clicks open; shareAppId comes from bind or from TokenManager in configure and is what the share
 * button shares. Close and share return early without a non-null activity, and their outcomes
 * reach the caller only through the listener one of those calls supplies.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.H5StyleExitDialog;

public class NodeHeadView extends LinearLayout {

    /**
     * Host for the exit dialog and the share flow; a null value makes close and share clicks do
     * nothing.
     */
    private Activity activity;
    private String appId;
    private String shareAppId;
    private TextView descView;
    private ImageView iconView;
    private ImageView downloadIcon;
    private ActionListener listener;
    private TextView lineView;
    private View spaceView;
    private String descText;
    private TextView nameView;
    private String title;
    private RelativeLayout titleLayout;
    private String sourceTag;
    private String extraTag;
    private ImageView closeIcon;
    private ImageView shareIcon;
    private AddCustomServiceView customServiceView;


    public NodeHeadView(Context context) {
        this(context, null);
    }

    /**
     * Derives description and download-icon visibility from appId, then applies descText, then
     * attaches the four click handlers again; it runs from initViews and at the end of configure.
     */
    private void refreshState() {
        if (TextUtils.isEmpty(appId)) {
            if (descView != null) {
                descView.setVisibility(GONE);
            }
            if (downloadIcon != null) {
                downloadIcon.setVisibility(GONE);
            }
        } else {
            if (descView != null) {
                descView.setVisibility(VISIBLE);
            }
            if (downloadIcon != null) {
                downloadIcon.setVisibility(VISIBLE);
            }
        }

        // A non-empty descText makes the description visible even with no appId, e.g. configure
        // with descStr "x" and no bind shows "x" but no download icon.
        if (!TextUtils.isEmpty(descText)) {
            descView.setVisibility(VISIBLE);
            descView.setText(descText);
        }

        iconView.setOnClickListener(view -> onIconClick(view));
        downloadIcon.setOnClickListener(view -> onDownloadClick(view));
        closeIcon.setOnClickListener(view -> onCloseClick(view));
        shareIcon.setOnClickListener(view2 -> onShareClick(view2));
    }

    /**
     * Shares shareAppId at the APP_DETAIL location and turns the share outcome into ActionListener
     * calls.
     */
    private void onShareClick(View view2) {
        if (null == activity) {
            return;
        }
        // Ignores a repeated tap on the same view that comes too soon after the last one.
        if (ClickUtils.isFastDoubleClick(view2)) {
            return;
        }
        // This uses the stored activity, which the null check above covers.
        ShareManager.INSTANCE.share(activity, shareAppId, ShareLoc.APP_DETAIL, new HZShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult() {
                if (listener != null) {
                    listener.onResult2();
                }
            }

            // Cancellation goes to onError2 with a fixed message, since the listener has no
            // separate cancel callback.
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError2("取消分享");
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError2(message);
                }
            }
        });
    }

    private void initViews() {
        spaceView = findViewById(R.id.space);
        spaceView.setVisibility(GONE);
        // The spacer shows only when the SDK type is 1; it is hidden first so any other value
        // leaves it gone.
        if (ContentConfig.getWz_sdk_type() == 1) {
            spaceView.setVisibility(VISIBLE);
        }
        titleLayout = findViewById(R.id.rl_node_title);
        iconView = (findViewById(R.id.iv_node_icon));
        nameView = (findViewById(R.id.tv_node_name));
        descView = (findViewById(R.id.tv_node_desc));
        closeIcon = (findViewById(R.id.iv_node_close));
        shareIcon = (findViewById(R.id.iv_node_share));
        downloadIcon = (findViewById(R.id.iv_node_download));
        lineView = (findViewById(R.id.tv_line));
        customServiceView = (findViewById(R.id.acsv));
        // Calling refreshState here wires the click handlers, so they work as soon as the
        // constructor finishes.
        refreshState();
    }

    private void onCloseClick(View view) {
        if (null == activity) {
            return;
        }
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        showExitDialog();
    }


    private void onIconClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The target id is appId with "auto" appended, e.g. appId "123" opens PRODUCT_DETAIL with
        // "123auto"; onDownloadClick sends the same request.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId + "auto");
    }

    private void onDownloadClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId + "auto");
    }

    /**
     * 获取描述控件
     */
    public TextView getDescView() {
        return descView;
    }

    /**
     * 绑定参数
     *
     * @param activity 当前Activity
     * @param info     商品信息
     * @param listener 事件回调
     */
    public void bind(Activity activity, NodesInfo info, ActionListener listener) {
        // The activity is stored even when info is null, so close and share can still act after a
        // failed bind.
        this.activity = activity;
        if (null != info) {
            // Both ids take the item's id, so share and detail clicks refer to the same item.
            shareAppId = appId = info.getAppId();
            // Views are normally found in the constructor; initViews runs again only if any lookup
            // came back null.
            if (iconView == null || nameView == null || descView == null
                    || closeIcon == null || shareIcon == null
                    || titleLayout == null || downloadIcon == null || lineView == null) {
                initViews();
            }
            this.listener = listener;
            bindInfo(info);
        } else {
            // With null info nothing is drawn or attached, and the header keeps whatever state it
            // had.
            Log.e("pgaipcnodehead", "初始化异常。请传入appid");
        }
    }

    /**
     * 获取详情商品名控件
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * 显示退出的dialog
     */
    public void showExitDialog() {
        // The dialog is shown only while the activity is alive; otherwise the call does nothing
        // and onClose is never sent.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            new H5StyleExitDialog(activity, sourceTag, new H5StyleExitDialog.OnFinishCallback() {
                @Override
                public void onFinish() {
                    if (null != listener) {
                        // onClose reaches the caller only after the dialog reports it finished,
                        // not on the close tap itself.
                        listener.onClose();
                    }
                }
            }).show();
        }
    }

    /**
     * 事件回调接口
     */
    public interface ActionListener {
        void onResult2();

        void onError2(String msg);

        void onClose();
    }

    /**
     * descStr is passed into configure's title slot and the description is an empty string, so no
     * description text is shown from this call.
     */
    public void setupWithSource(String sourceTag, Activity activity, int iconId, String descStr, ActionListener mListener) {
        this.activity = activity;

        this.sourceTag = sourceTag;
        configure(sourceTag, activity, iconId, descStr, "", mListener);
    }

    /**
     * 绑定参数
     *
     * @param info 商品信息
     */
    public void bindInfo(NodesInfo info) {
        // Loads the icon into iconView with ic_defult_icon as the fallback drawable.
        GlideUtils.with(getContext(), info.getAppIcon(), iconView, 0, R.drawable.ic_defult_icon);
        nameView.setText(info.getAppName());
        customServiceView.setFunction(info.getAppName() + "顶部按钮");
        // This visibility is set again below, and that later check decides what the user sees.
        if (info.getActive() == 0) {
            descView.setVisibility(GONE);
            downloadIcon.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            downloadIcon.setVisibility(VISIBLE);
        }
        // The text depends on whether the item's package is installed on the device.
        if (AppUtils.isInstallApp(info.getPackageName())) {
            descView.setText("打开APP赚更多");
        } else {
            descView.setText("下载APP赚更多");
        }
        // Both views are hidden when the item is inactive or is the host package itself.
        if (info.getActive() == 0 || AppUtils.getPackageName().equals(info.getPackageName())) {
            descView.setVisibility(GONE);
            downloadIcon.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            downloadIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE and is ignored before the icon
     * view exists.
     */
    public void setIconVisibility(int icon) {
        if (null != iconView) {
            iconView.setVisibility(icon);
        }
    }

    public void configure(String sourceTag, Activity activity, int iconId, String title, String descStr, ActionListener mListener) {
        this.activity = activity;
        this.sourceTag = sourceTag;
        try {
            this.title = title;
            this.descText = descStr;

            listener = mListener;
            // In this mode sharing uses the host app id, while appId stays as any earlier bind
            // left it and still controls the download icon.
            shareAppId = TokenManager.getAppId();
            if (iconView == null || nameView == null || descView == null
                    || closeIcon == null || shareIcon == null
                    || titleLayout == null || downloadIcon == null || lineView == null) {
                initViews();
            }
            nameView.setText(title);
            customServiceView.setFunction(this.title + "顶部按钮");

            // An empty title hides the custom service button, whose label is built from the title.
            if (TextUtils.isEmpty(this.title)) {
                customServiceView.hideView();
            }
            if (TextUtils.isEmpty(appId)) {
                downloadIcon.setVisibility(GONE);
                descView.setVisibility(GONE);
            } else {
                downloadIcon.setVisibility(VISIBLE);
                descView.setVisibility(VISIBLE);
            }
            // Repeats the appId check above and also shows descText and reattaches the click
            // handlers.
            refreshState();

            // For this source tag the header is hidden unless the dynamic config's cplvideo
            // isPageclose equals 1; a null config at any level keeps it hidden.
            if ("OPEN_CPL_LOOK_GIFT_EARN".equals(sourceTag)) {
                setVisibility(View.GONE);
                NewDynamicConfig newestDyConfig = DynamicConfigManager.getInstance().getConfig();
                if (null != newestDyConfig && newestDyConfig.getAppIn() != null && newestDyConfig.getAppIn().getCplvideo() != null
                        && newestDyConfig.getAppIn().getCplvideo().getIsPageclose() == 1) {
                    setVisibility(View.VISIBLE);
                }
            }

            // An iconId of 0 keeps the current icon background.
            if (iconId != 0) {
                iconView.setBackground(getResources().getDrawable(iconId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout into this view as its parent, then finds the children and wires clicks.
     */
    public NodeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_node_head, this);
        initViews();
    }
}
