package com.hz.mobile.game.sdk.ui.adapter.mission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.wzsdk.common.base.RVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The game types of the mission hall, as cells of a grid: the selected type is marked, the "more"
 * cell reads "更多".
 */
public class GameMissionGameTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GameType> mData = new ArrayList<>();
    private RVAdapter.OnItemClickListener2<GameType> mOnItemClickListener;

    public GameMissionGameTypeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the cells with the given types (none for null).
     */
    public void replaceAll(List<GameType> data) {
        List<GameType> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RVAdapter.OnItemClickListener2<GameType> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GameType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_game_mission_type_item, parent, false);
        }
        final GameType gameType = mData.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_type_name);
        tvName.setText(gameType.isMore() ? "更多" : gameType.getName());
        tvName.setSelected(gameType.isSelected() && !gameType.isMore());
        tvName.setTextColor(ResUtils.getColor(gameType.isSelected() && !gameType.isMore()
                ? R.color.wz_mobile_type_selected : R.color.wz_mobile_1919));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, gameType, position);
                }
            }
        });
        return convertView;
    }
}
