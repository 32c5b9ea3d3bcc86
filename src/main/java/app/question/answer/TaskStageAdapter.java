/*
 * Supplies a list of Stage entries to a list widget, filling three text views per row from each
 * stage's title, subtitle and operation request. Rows are recycled through a ViewHolder kept in
 * the view's tag, and the text colors depend on the stage title.
 */
package app.question.answer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;

import java.util.List;

public class TaskStageAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows; the list is stored as given.
     */
    public List<Stage> stages;

    public TaskStageAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the item layout and caches its three text views in a holder stored as
        // the tag, and a recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_task_progress_v3_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv1);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.tv2);
            holder.requestView = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and colors are set on every call, since a recycled row still shows the previous
        // stage's values.
        holder.stage = stages.get(position);
        holder.titleView.setText(holder.stage.title);
        holder.subTitleView.setText(holder.stage.sub_title);
        holder.requestView.setText(holder.stage.operation_request);
        // The titles "今天" and "明天" color all three views #2ac7b6 and #f9a61a respectively; any
        // other title uses #666666, except the subtitle, which stays #f9a61a.
        if ("今天".equals(holder.stage.title)) {
            holder.titleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.subTitleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.requestView.setTextColor(Color.parseColor("#2ac7b6"));
        } else if ("明天".equals(holder.stage.title)) {
            holder.titleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#f9a61a"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    private static class ViewHolder {
        public Stage stage;
        public TextView titleView;
        public TextView subTitleView;
        public TextView requestView;
    }
}
