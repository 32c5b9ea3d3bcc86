/*
 * Builds one toast view for VIP messages from a layout and keeps its text color and background in
 * line with night mode. The constructor inflates the view, finds the text and icon children,
 * registers with ServiceRegistry as a switch callback and applies the current mode. Later mode
 * switches arrive through onSwitchChanged, which applies the colors again.
 */
package app.novel.offline;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.search.skin.callback.SwitchCallback;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

public class VipToastView implements SwitchCallback {
    public static VipToastView instance;
    /**
     * Passed to ServiceRegistry together with this object when it registers as the callback.
     */
    public final Object lock = new Object();

    public View view;
    public TextView textView;
    public BdBaseImageView icon;

    /**
     * Inflates only once. Registers with the theme service under lock so later night-mode changes reach
     * this view, then applies the current mode right away.
     */
    public final void inflateView() {
        // A non-null view marks inflation as done, so later calls change nothing.
        if (view == null) {
            view = LayoutInflater.from(NovelSkinUtils.getAppContext())
                    .inflate(R.layout.bdreader_vip_toast_layout, null, false);
            textView = view.findViewById(R.id.tv_toast_text);
            icon = view.findViewById(R.id.iv_toast_vip);
            ServiceRegistry.forwardCallback(lock, this);
            setNightMode(ServiceRegistry.isNightMode());
        }
    }

    public VipToastView() {
        inflateView();
    }

    /**
     * Creates the toast view on the first call and returns the same instance after that.
     */
    public static VipToastView getInstance() {
        if (instance == null) {
            synchronized (VipToastView.class) {
                instance = new VipToastView();
            }
        }
        return instance;
    }

    @Override
    public void onSwitchChanged(boolean newState) {
        setNightMode(newState);
    }

    /**
     * The icon is the same in both modes; only the text color and background differ. A missing
     * text view ends the method early, after the icon has been set.
     */
    public void setNightMode(boolean nightMode) {
        Resources resources = NovelSkinUtils.getAppContext().getResources();
        if (icon != null) {
            icon.setImageResource(R.drawable.bdreader_vip_toast_icon);
        }
        if (nightMode) {
            if (textView == null) {
                return;
            }
            textView.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color_night));
            textView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg_night));
        } else {
            if (textView == null) {
                return;
            }
            textView.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color));
            textView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg));
        }
    }
}
