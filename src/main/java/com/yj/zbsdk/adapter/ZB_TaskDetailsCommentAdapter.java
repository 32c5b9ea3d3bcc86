package com.yj.zbsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO;

import java.util.ArrayList;
import java.util.List;

/** A task's comments: who, when, what. */
public class ZB_TaskDetailsCommentAdapter extends RecyclerView.Adapter<ZB_TaskDetailsCommentAdapter.Holder> {

    private final Context context;
    private final List<DiscussDTO> datas;

    public ZB_TaskDetailsCommentAdapter(Context context, ArrayList<DiscussDTO> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setList(List<DiscussDTO> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<DiscussDTO> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_task_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DiscussDTO comment = datas.get(position);
        holder.name.setText(comment.user == null ? "" : comment.user.nickname);
        holder.time.setText(comment.create_time);
        holder.content.setText(comment.content);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
