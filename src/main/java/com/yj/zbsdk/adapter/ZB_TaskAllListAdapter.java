package com.yj.zbsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.ZbTaskInfoData;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData;

import java.util.ArrayList;
import java.util.List;

/** The task hall's task rows: title, what to do, reward and places left; a tap tells the listener. */
public class ZB_TaskAllListAdapter extends RecyclerView.Adapter<ZB_TaskAllListAdapter.Holder> {

    public interface OnItemClickListener {
        <T> void onItemClick(T data, int position);
    }

    /** The same tap, for pages that keep their listener apart (the browsing history). */
    public interface OnItemClickListener2 extends OnItemClickListener {
    }

    private final Context context;
    private final List<Object> datas;
    private OnItemClickListener listener;

    public ZB_TaskAllListAdapter(Context context, List<Object> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setListenr(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Object> getDatas() {
        return datas;
    }

    public void setList(List<?> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_task_all_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = datas.get(position);
        if (item instanceof AsoTaskInfoData) {
            AsoTaskInfoData task = (AsoTaskInfoData) item;
            holder.title.setText(task.getTitle());
            holder.desc.setText(task.getDesc());
            holder.price.setText("+" + task.getPrice() + (task.getIs_coin() == 1 ? "金币" : "元"));
            holder.remain.setText(context.getString(R.string.zb_task_remain, task.getRemain_num()));
        } else if (item instanceof ZbTaskInfoData) {
            ZbTaskInfoData task = (ZbTaskInfoData) item;
            holder.title.setText(task.title);
            holder.desc.setText(task.desc);
            holder.price.setText("+" + task.price + (task.is_coin == 1 ? "金币" : "元"));
            holder.remain.setText(context.getString(R.string.zb_task_remain, task.remain_num));
        }
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(datas.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final TextView price;
        final TextView remain;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_task_title);
            desc = itemView.findViewById(R.id.tv_task_desc);
            price = itemView.findViewById(R.id.tv_task_price);
            remain = itemView.findViewById(R.id.tv_task_remain);
        }
    }
}
