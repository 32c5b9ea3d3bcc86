package com.yj.zbsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData;

import java.util.ArrayList;
import java.util.List;

/** The user's own tasks: title, reward, state and a give-up button; taps go to the listener with the view tapped. */
public class ZB_MyTaskListAdapter1 extends RecyclerView.Adapter<ZB_MyTaskListAdapter1.Holder> {

    public interface OnItemClickListener {
        <T> void onChildClick(View view, T obj, int position);
    }

    private final Context context;
    private final List<ZbMyTaskData> datas;
    private OnItemClickListener listener;

    public ZB_MyTaskListAdapter1(Context context, ArrayList<ZbMyTaskData> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ZbMyTaskData> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ZbMyTaskData> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_my_task_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ZbMyTaskData task = datas.get(position);
        holder.title.setText(task.title);
        holder.price.setText("+" + task.price + (task.is_coin == 1 ? "金币" : "元"));
        holder.status.setText(task.status_text);
        View.OnClickListener click = v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onChildClick(v, datas.get(at), at);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.giveUp.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView status;
        final TextView giveUp;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_task_title);
            price = itemView.findViewById(R.id.tv_task_price);
            status = itemView.findViewById(R.id.tv_task_status);
            giveUp = itemView.findViewById(R.id.btnGiveUp);
        }
    }
}
