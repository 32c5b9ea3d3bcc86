/*
 * Shows the activity's taskList in a RecyclerView, using the same CPL item layout and inner
 * CplViewHolder as the history list. The list is read from the activity on every call rather than
 * copied, so a replaced or changed list shows only once the adapter is notified.
 */
package app.everyday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplRecordAdapter extends RecyclerView.Adapter {
    public final Everyday188Activity activity;

    public CplRecordAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding only happens once the list exists.
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Everyday188Activity.CplViewHolder cplViewHolder = (Everyday188Activity.CplViewHolder) holder;
        cplViewHolder.bind(activity.taskList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        View view = lif.inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // The holder is built through the activity instance because CplViewHolder is an inner
        // class of it.
        return activity.new CplViewHolder(view);
    }
}
