/*
 * Inflates a three-image layout and fills each image with a different randomly chosen avatar from
 * the app's assets. pickRandomIndexes draws three distinct indexes from 0 to 29. Each index n is
 * loaded as "/avatar/(n+1).jpg" through GlideUtils, with a default avatar drawable passed as the
 * fallback.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeAvatarView extends RelativeLayout {

    public ThreeAvatarView(Context context) {
        this(context, null);
    }

    public ThreeAvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_three_image, this, true);

        // Example: indexes [7, 12, 0] load 8.jpg, 13.jpg and 1.jpg, so the file numbers run from 1
        // to 30.
        List<Integer> avatarSnList = pickRandomIndexes();
        String path1 = "/avatar/" + (avatarSnList.get(0) + 1) + ".jpg";
        GlideUtils.withAssets(getContext(), path1, (ImageView) itemView.findViewById(R.id.iv_avatar1), -1, R.drawable.ic_setting_avatar);

        String path2 = "/avatar/" + (avatarSnList.get(1) + 1) + ".jpg";
        GlideUtils.withAssets(getContext(), path2, (ImageView) itemView.findViewById(R.id.iv_avatar2), -1, R.drawable.ic_setting_avatar);

        String path3 = "/avatar/" + (avatarSnList.get(2) + 1) + ".jpg";
        GlideUtils.withAssets(getContext(), path3, (ImageView) itemView.findViewById(R.id.iv_avatar3), -1, R.drawable.ic_setting_avatar);
    }

    private List<Integer> pickRandomIndexes() {
        List<Integer> indexList = new ArrayList<>();
        int count = 3;
        while (indexList.size() < count) {
            // Math.random is below 1, so this yields 0 to 29. Duplicates are redrawn until three
            // distinct values exist, which always ends because there are 30 choices.
            int random = (int) Math.floor(Math.random() * 30);
            if (random < 0 || random > 29) {
                continue;
            }

            if (!indexList.contains(random)) {
                indexList.add(random);
            }
        }
        return indexList;
    }
}
