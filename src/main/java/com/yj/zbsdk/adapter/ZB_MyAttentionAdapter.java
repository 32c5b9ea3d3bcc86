package com.yj.zbsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.zb_task.Zb_AttentionData;

import java.util.ArrayList;
import java.util.List;

/** Followed users (type 0) or followers (type 1): name and counts; a tap tells the listener. */
public class ZB_MyAttentionAdapter extends RecyclerView.Adapter<ZB_MyAttentionAdapter.Holder> {

    public interface OnItemClickListener2 {
        <T> void onItemClick(T data, int position);
    }

    private final Context context;
    private final int type;
    private final List<Zb_AttentionData> datas;
    private OnItemClickListener2 listenr;

    public ZB_MyAttentionAdapter(Context context, int type, ArrayList<Zb_AttentionData> datas) {
        this.context = context;
        this.type = type;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public OnItemClickListener2 getListenr() {
        return listenr;
    }

    public void setListenr(OnItemClickListener2 listenr) {
        this.listenr = listenr;
    }

    public List<Zb_AttentionData> getDatas() {
        return datas;
    }

    public void setList(List<Zb_AttentionData> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Zb_AttentionData user = datas.get(position);
        holder.name.setText(user.nickname);
        holder.desc.setText(context.getString(R.string.zb_attention_counts, user.task_num, user.fans_num));
        holder.state.setText(type == 0 ? R.string.zb_attention_followed : R.string.zb_attention_fan);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listenr != null && at != RecyclerView.NO_POSITION) {
                listenr.onItemClick(datas.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            state = itemView.findViewById(R.id.tv_state);
        }
    }
}
