/*
 * List adapter for a reward dialog: each row shows one reward's text as its title and its subtext
 * as its subtitle, tinted with fixed color resources and backed by a shared item drawable. The
 * rewards list is a public field set from outside and may be null, in which case the list shows no
 * rows.
 */
package app.novel.guide.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.reader.util.NovelUtils;

public class RewardItemAdapter extends BaseAdapter {
    /**
     * Assigning this list does not call notifyDataSetChanged, so the list view picks up a new list
     * only when that is called separately.
     */
    public List<RewardItem2> rewards;
    public final RewardDialogView dialogView;

    public RewardItemAdapter(RewardDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public int getCount() {
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, so the text and colors below are written on every call
        // to replace the values from its previous position.
        if (view == null) {
            view = LayoutInflater.from(dialogView.getContext())
                    .inflate(R.layout.novel_new_act_adopt_dlg_item, viewGroup, false);
        }
        // getCount already returns 0 for a null or empty list, so this guard matters only if the
        // list changes between getCount and getView.
        if (rewards != null && rewards.size() > 0) {
            ((TextView) view.findViewById(R.id.reward_item_title)).setText(rewards.get(i).text);
            ((TextView) view.findViewById(R.id.reward_item_title)).setTextColor(NovelUtils.getColor(R.color.download_item_title_color));
            ((TextView) view.findViewById(R.id.reward_item_subtitle)).setText(rewards.get(i).subtext);
            ((TextView) view.findViewById(R.id.reward_item_subtitle)).setTextColor(NovelUtils.getColor(R.color.novel_color_999999_shelf));
        }
        // The background is set on every call, including recycled rows that already carry it.
        view.setBackgroundDrawable(dialogView.getResources()
                .getDrawable(R.drawable.novel_private_reward_item_bg));
        return view;
    }
}
