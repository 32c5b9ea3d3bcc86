/*
 * Opens a single comment's Tieba link when its row is tapped, provided the holder has a context
 * and the link is non-empty; when AdHelper reports the Tieba plugin as not compatible, a toast
 * explains this instead.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.toast.ToastUtil;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

public class TiebaClickListener2 implements View.OnClickListener {
    public final CommentViewHolder commentHolder;
    public final String tiebaUrl;
    public final Context context;

    public TiebaClickListener2(CommentViewHolder holder, String tiebaUrl, Context context) {
        this.commentHolder = holder;
        this.tiebaUrl = tiebaUrl;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Either missing piece ends the tap silently, with no toast.
        if (this.commentHolder.context == null || TextUtils.isEmpty(this.tiebaUrl)) {
            return;
        }
        // Opening Tieba needs a compatible plugin version; otherwise a tip is shown instead.
        boolean isCompatible = AdHelper.isCompatible(this.context);
        if (isCompatible) {
            // The link opens with the holder's context, while the compatibility check and the
            // toast use the context captured at bind time.
            NovelSkinUtils.getInstance().openTieba(this.commentHolder.context, this.tiebaUrl);
        } else {
            ToastUtil.makeText(this.context.getApplicationContext(), R.string.novel_tieba_plugin_version_tip).setDuration(3).show(false);
        }
    }
}
