/*
 * Feeds a ListView with two kinds of rows, category headers and task entries, from the public
 * tasks list that callers assign directly. getView inflates a layout for the row's kind, caches
 * its child views in a TaskItemHolder stored as the view's tag, and rebinds that holder on every
 * call. The same holder is the row's click listener, so a tap opens CPLTaskDetailsActivity for
 * whichever task the row currently shows.
 */
package app.cpl.feedback;

import app.download.task.ImageLoader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;

import java.util.List;

public class CplTaskListAdapter extends BaseAdapter {

    /**
     * Set from outside; while it is null, getCount reports 0 so the list asks for no rows, but
     * getTask, getItem and getItemViewType index it directly.
     */
    public List<CplTaskBean> tasks;

    public CplTaskBean getTask(int position) {
        return tasks.get(position);
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycle pools, so a view handed back for reuse
        // comes from the pool of the row's own type and already has the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return tasks.get(position).getItemViewType();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        TaskItemHolder holder = null;
        final CplTaskBean task = tasks.get(position);

        if (view == null) {
            // Rows of type 1 get the category layout and every other type gets the task layout.
            if (tasks.get(position).getItemViewType() != 1)
                view = View.inflate(viewGroup.getContext(), R.layout.obrevel_cpl_task_list_item_lay, null);
            else
                view = View.inflate(viewGroup.getContext(), R.layout.obrevel_cpl_task_list_category_item_lay, null);
            // Every id is looked up whichever layout was inflated; the binding below only touches
            // the views that belong to the row's kind.
            holder = new TaskItemHolder();
            holder.iconView = view.findViewById(R.id.iv_icon);
            holder.categoryText = view.findViewById(R.id.tv_category);
            holder.nameText = view.findViewById(R.id.tv_name);
            holder.stateText = view.findViewById(R.id.tv_state);
            holder.highBackSymbol = view.findViewById(R.id.symbol_high_back);
            holder.dividerTop = view.findViewById(R.id.dividerTop);
            holder.easySymbol = view.findViewById(R.id.symbol_easy);
            holder.brandNewSymbol = view.findViewById(R.id.symbol_brand_new);
            holder.playDetailLayout = view.findViewById(R.id.layout_play_detail);
            holder.topUpDetailLayout = view.findViewById(R.id.layout_top_up_detail);
            holder.periodText = view.findViewById(R.id.tv_period);
            holder.remainTimeText = view.findViewById(R.id.tv_remain_time);
            holder.receivedRewardText = view.findViewById(R.id.tv_received_reward);
            holder.playRewardText = view.findViewById(R.id.tv_play_reward);
            holder.playTitleText = view.findViewById(R.id.tv_play_title);
            holder.topUpRewardText = view.findViewById(R.id.tv_top_up_reward);
            holder.topUpTitleText = view.findViewById(R.id.tv_top_up_title);
            // The listener is attached once per created view and reads holder.task at click time,
            // which is why the holder's task is reassigned on each bind.
            view.setOnClickListener(holder);
            view.setTag(holder);
        } else
            holder = (TaskItemHolder) view.getTag();

        holder.task = task;

        // Category rows only show their label, while task rows fill every field; each branch below
        // sets visibility both ways because a reused view keeps whatever the previous row left.
        if (task.isCategoryType()) {
            holder.categoryText.setText(task.category);
        } else {
            holder.nameText.setText(task.name);
            holder.periodText.setText(task.period);
            holder.remainTimeText.setText(task.remain_time);

            ImageLoader.getInstance().loadImageSized(
                    ImageLoader.resolveUrl(task.app_logo)
                    , holder.iconView
                    , ImageLoader.halfSize
                    , ImageLoader.halfSize
                    , false);

            // 是否显示最新的任务
            if (holder.task.brand_new)
                holder.brandNewSymbol.setVisibility(View.VISIBLE);
            else
                holder.brandNewSymbol.setVisibility(View.GONE);

            // A task in progress shows neither the easy mark nor the high-back mark, whatever its
            // flags say.
            if (holder.task.isGoingState()) {
                holder.highBackSymbol.setVisibility(View.GONE);
                holder.easySymbol.setVisibility(View.GONE);
            } else {

                // 是否显示简单标识
                if (holder.task.easy)
                    holder.easySymbol.setVisibility(View.VISIBLE);
                else
                    holder.easySymbol.setVisibility(View.GONE);

                // 是否有高返
                if (holder.task.haveHighBack()) {
                    holder.highBackSymbol.setText(holder.task.high_back_info);
                    holder.highBackSymbol.setVisibility(View.VISIBLE);
                } else {
                    holder.highBackSymbol.setVisibility(View.GONE);
                }
            }

            // 是否可游戏
            if (task.havePlayTask()) {
                holder.playDetailLayout.setVisibility(View.VISIBLE);
                holder.playRewardText.setText(task.reward_play);
                holder.playTitleText.setText(task.play_title);
            } else
                holder.playDetailLayout.setVisibility(View.GONE);

            // 是否可充值
            if (task.haveTopUpTask()) {
                holder.topUpDetailLayout.setVisibility(View.VISIBLE);
                holder.topUpRewardText.setText(task.reward_top_up);
                holder.topUpTitleText.setText(task.top_up_title);
            } else {
                holder.topUpDetailLayout.setVisibility(View.GONE);
            }

            // 是否正进行中
            if (task.isGoingState()) {
                // In-progress tasks show the state label and the reward received; otherwise the
                // reward text is blanked so a recycled view does not keep the previous task's
                // amount.
                holder.stateText.setVisibility(View.VISIBLE);
                holder.receivedRewardText.setText(task.reward_received);
            } else {
                holder.stateText.setVisibility(View.GONE);
                holder.receivedRewardText.setText("");
            }

        }


        // Category headers hide their top divider only at position 0, so the first header has no
        // line above it while later headers are separated from the rows before them.
        if(task.isCategoryType()){
            //===================设置分割线
            if (position == 0) {
                holder.dividerTop.setVisibility(View.GONE);
            } else {
                holder.dividerTop.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Caches one row's child views and the task it currently shows, and serves as that row's click
     * listener.
     */
    public static class TaskItemHolder implements View.OnClickListener {
        public ImageView iconView;
        public CplTaskBean task;
        public TextView categoryText;
        public TextView stateText;
        public TextView nameText;
        public View easySymbol;
        public TextView highBackSymbol;
        public View brandNewSymbol;
        public View playDetailLayout;
        public View topUpDetailLayout;
        public TextView periodText;
        public TextView remainTimeText;
        public TextView receivedRewardText;
        public TextView playRewardText;
        public TextView playTitleText;
        public TextView topUpRewardText;
        public TextView topUpTitleText;
        public View dividerTop;

        @Override
        public void onClick(View v) {
            // Taps on category headers do nothing.
            if(task.isCategoryType()){
                return;
            }
            Intent intent = new Intent(v.getContext(), CPLTaskDetailsActivity.class);
            intent.putExtra("id", task.task_id);
            try {
                // The tag1 tag is optional: if it is absent or not a Boolean, the cast throws and
                // show_guide is left out. When present, it is reset to false after the read, so it
                // can pass true only once until something sets it again.
                boolean show = (boolean) v.getTag(R.id.tag1);
                v.setTag(R.id.tag1, false);
                intent.putExtra("show_guide", show);
            } catch (Exception ignore) {
            }
            v.getContext().startActivity(intent);
        }
    }

}
