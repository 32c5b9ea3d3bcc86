package com.hz.ad.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.bumptech.glide.Glide;
import com.hz.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes and the filling of the self-rendered native ad layout (native_ad_item).
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts the ad's texts and images into the layout and registers its views as click views in the
     * prepare info; the call-to-action view is also set as the CTA view. A positive maxHeight caps
     * the main image's height in pixels.
     */
    public static void fillView(Context context, ATNativeMaterial material, View view,
                                ATNativePrepareExInfo prepareInfo, int maxHeight) {
        if (material == null || view == null) {
            return;
        }
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_cta);
        ImageView iconView = view.findViewById(R.id.native_ad_icon);
        ImageView imageView = view.findViewById(R.id.native_ad_image);

        List<View> clickViews = new ArrayList<>();
        setText(titleView, material.getTitle(), clickViews);
        setText(descView, material.getDescriptionText(), clickViews);
        setText(ctaView, material.getCallToActionText(), clickViews);

        if (!TextUtils.isEmpty(material.getIconImageUrl())) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(material.getIconImageUrl()).into(iconView);
            clickViews.add(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        String imageUrl = material.getMainImageUrl();
        if (TextUtils.isEmpty(imageUrl) && material.getImageUrlList() != null && !material.getImageUrlList().isEmpty()) {
            imageUrl = material.getImageUrlList().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            if (maxHeight > 0) {
                imageView.setMaxHeight(maxHeight);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp != null && (lp.height <= 0 || lp.height > maxHeight)) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            Glide.with(context).load(imageUrl).into(imageView);
            clickViews.add(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (prepareInfo != null) {
            prepareInfo.setClickViewList(clickViews);
            if (ctaView.getVisibility() == View.VISIBLE) {
                prepareInfo.setCtaView(ctaView);
            }
        }
    }

    private static void setText(TextView textView, String text, List<View> clickViews) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        clickViews.add(textView);
    }
}
