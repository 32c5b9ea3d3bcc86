/*
 * Binds each red-pocket entry to a list row. Each row shows an avatar and a red-pocket image whose
 * selected state tracks whether the pocket was received. Only received pockets also show a line
 * with the amount and where it was paid.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

public class VideoRedPocketAdapter extends RVAdapter<VideoRedPocketBean> {

    public VideoRedPocketAdapter() {
        super(R.layout.layout_item_red_pocket_group);
    }

    @Override
    protected void convert(ViewHolder holder, VideoRedPocketBean videoRedPocketBean, int position) {
        ImageView imgUser = holder.itemView.findViewById(R.id.img_user);
        ImageView imgRed = holder.itemView.findViewById(R.id.img_red);
        TextView tvGetMoney = holder.itemView.findViewById(R.id.tv_get_money);

        // The avatar loads through GlideUtils, which is given a 38dp size converted to pixels from
        // resources.
        GlideUtils.withAssets(getContext(), videoRedPocketBean.getAvatar(), imgUser, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38));
        // Selected state and visibility are both set on every bind, so a recycled row never keeps
        // the previous entry's look.
        imgRed.setSelected(videoRedPocketBean.isHasGot());
        if (videoRedPocketBean.isHasGot()) {
            tvGetMoney.setVisibility(View.VISIBLE);
            Log.d("TAG", "支付宝到账: " + WithdrawalTextUtils.formatFloatTrimZero(videoRedPocketBean.getMoney()));
            // Reward type 1 gets the Alipay wording. Every other value, including 0, falls through
            // to the balance wording.
            if (videoRedPocketBean.getRewardType() == 1) {
                tvGetMoney.setText("支付宝到账" + WithdrawalTextUtils.formatFloatTrimZero(videoRedPocketBean.getMoney()) + "元");
            } else {
                tvGetMoney.setText("余额到账" + WithdrawalTextUtils.formatFloatTrimZero(videoRedPocketBean.getMoney()) + "元");
            }
        } else {
            // GONE rather than INVISIBLE, so the row gives up the text's space.
            tvGetMoney.setVisibility(View.GONE);
        }
    }
}
