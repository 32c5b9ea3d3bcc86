/*
 * Click handler that opens a stored URL through NovelSkinUtils when AdHelper.isCompatible reports
 * the supplied context as compatible, and otherwise shows a version tip toast.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;
import app.novel.util.AdHelper;

public class TiebaClickListener implements View.OnClickListener {
    public final LastPageCommentCard owner;
    public final String url;
    public final Context context;

    public TiebaClickListener(LastPageCommentCard owner, String url, Context context) {
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Both the owner's context and a non-empty URL are required; the separately passed context
        // is used only for the compatibility check and the toast.
        if(owner.context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (AdHelper.isCompatible(context)) {
            NovelSkinUtils.getInstance().openUrl(owner.context, url);
        } else {
            ToastUtil.makeToast(context.getApplicationContext(), R.string.novel_tieba_plugin_version_tip).setDuration(3).show(false);
        }
    }
}
