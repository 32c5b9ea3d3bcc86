package app.novel.feature.common.util.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.novel.adcache.GuideDismissListener;

/**
 * 免广告特权的提示浮层（AdAuthTipsRunnable 放进 Toast）：显示配置的提示图（日间/夜间各一张），
 * showClose 为 true 时右上角带关闭按钮，点关闭交给 GuideDismissListener.onClose。
 */
public class AdAuthTipsView extends FrameLayout {

    public final ImageView picView;
    public final GuideDismissListener listener;

    public AdAuthTipsView(Context context, String picUrl, boolean showClose, GuideDismissListener listener) {
        super(context);
        this.listener = listener;
        picView = new ImageView(context);
        picView.setAdjustViewBounds(true);
        addView(picView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(context).load(picUrl).into(picView);
        }
        if (showClose) {
            TextView closeView = new TextView(context);
            closeView.setText("×");
            closeView.setTextColor(Color.WHITE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdAuthTipsView.this.listener != null) {
                        AdAuthTipsView.this.listener.onClose();
                    }
                }
            });
            addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
    }
}
