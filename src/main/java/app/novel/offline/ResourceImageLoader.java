/*
 * Maps a fixed set of image names to a drawable resource id and a remote image address, then
 * starts a load of that address through the ImageLoader singleton with a callback bound to the
 * given view and resources. The two public methods differ in their name tables and in the callback
 * type: DrawableLoadListener for VIP images and ViewBitmapCallback for dialog images. A name
 * outside a table leaves defaultId at -1 and url null, so nothing is loaded. Neither method
 * returns anything; any change to the view comes from the callback once the load reports back.
 */
package app.novel.offline;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.core.ad.AdElementType;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;

public class ResourceImageLoader {
    /**
     * 根据图片类型加载对应的远程图片并设置到视图上
     */
    public void loadVipImage(Context context, Resources resources, View view, String imageDescType) {
        // -1 marks an unmatched name, since a real resource id is never -1. A switch on a null
        // imageDescType throws NullPointerException before this check is reached.
        int defaultId = -1;
        String url = null;
        switch (imageDescType) {
            case "novel_bg_reader_top_notice_view_baoyue_day":
                defaultId = R.drawable.novel_bg_reader_top_notice_view_baoyue_day;
                url = "https://static.example/novel_bg_reader_top_notice_view_baoyue_day.png";
                break;
            case "bg_charge_vip":
                defaultId = R.drawable.bg_charge_vip;
                url = "https://static.example/bg_charge_vip.png";
                break;
            case "novel_vip_remind_time_bg":
                defaultId = R.drawable.novel_vip_remind_time_bg;
                url = "https://static.example/novel_vip_remind_time_bg.png";
                break;
            case "bg_round_buttong":
                defaultId = R.drawable.bg_round_buttong;
                url = "https://static.example/bg_round_buttong.png";
                break;
            case "novel_vip_remind_time_bg_night":
                defaultId = R.drawable.novel_vip_remind_time_bg_night;
                url = "https://static.example/novel_vip_remind_time_bg_night.png";
                break;
            case "novel_bg_reader_top_notice_view_800_day":
                defaultId = R.drawable.novel_bg_reader_top_notice_view_800_day;
                url = "https://static.example/novel_bg_reader_top_notice_view_800_day.png";
                break;
        }
        // Each matched case sets both values, so this check only filters out names that matched no
        // case.
        if (defaultId != -1 && url != null) {
            // A new listener is created on every call, tied to this loader, the target view and
            // the resources passed in.
            DrawableLoadListener imageLoadListener = new DrawableLoadListener(this, view, resources);
            ImageLoader.getInstance().load(context, url,
                    imageLoadListener);
        }
    }

    /**
     * 根据图片类型加载对应的远程图片并设置到视图上
     */
    public void loadDialogImage(Context context, Resources resources, View view, String ic_auth) {
        // Uses the same sentinel scheme as loadVipImage; ic_auth holds the image name to look up.
        int defaultId = -1;
        String url = null;
        switch (ic_auth) {
            case "novel_shelf_group_guide_pic":
                defaultId = R.drawable.novel_shelf_group_guide_pic;
                url = "https://static.example/496da91ea335.png";
                break;
            case "novel_shelf_position_guide_pic":
                defaultId = R.drawable.novel_shelf_position_guide_pic;
                url = "https://static.example/7def32c63b34.png";
                break;
            case "novel_31_day_read_privilege_dialog_bg_night":
                defaultId = R.drawable.novel_31_day_read_privilege_dialog_bg_night;
                url = "https://static.example/9befd0d859a1.png";
                break;
            case "novel_31_day_read_privilege_dialog_bg":
                defaultId = R.drawable.novel_31_day_read_privilege_dialog_bg;
                url = "https://static.example/ad454f0055e1.png";
                break;
            case "novel_voice_open_vip_bg_night":
                // This night case uses the same drawable id as the day case below and differs only
                // in its address.
                defaultId = R.drawable.novel_voice_open_vip_bg;
                url = "https://static.example/novel_voice_open_vip_bg_night.9.png";
                break;
            case "novel_voice_open_vip_bg":
                defaultId = R.drawable.novel_voice_open_vip_bg;
                url = "https://static.example/novel_voice_open_vip_bg.9.png";
                break;
            case "novel_bg_reader_top_notice_view_gift_reward_day":
                defaultId = R.drawable.novel_bg_reader_top_notice_view_gift_reward_day;
                url = "https://static.example/98eb17aea785.png";
                break;
            case "novel_add_to_shelf_light": {
                // adElementType is a local set to WANGMENG just before the test, so the first
                // branch is the one taken.
                AdElementType adElementType = AdElementType.WANGMENG;
                if (AdElementType.WANGMENG == adElementType) {
                    defaultId = R.drawable.novel_add_to_shelf_wangmeng_light;
                    url = "https://static.example/shefl_day.png";
                } else {
                    defaultId = R.drawable.novel_add_to_shelf_light;
                    url = "https://static.example/e48d9b4e614a.png";
                }
                break;
            }
            case "novel_add_to_shelf_night": {
                // Uses the same local-constant test as the light case above, so the WANGMENG night
                // images are chosen.
                AdElementType adElementType = AdElementType.WANGMENG;
                if (AdElementType.WANGMENG == adElementType) {
                    defaultId = R.drawable.novel_add_to_shelf_wangmeng_night;
                    url = "https://static.example/night_shelf.png";
                } else {
                    defaultId = R.drawable.novel_add_to_shelf_night;
                    url = "https://static.example/shelf_tip_night.png";
                }
                break;
            }
            case "novel_download_chapters_vip_bg":
                defaultId = R.drawable.novel_download_chapters_vip_bg;
                url = "https://static.example/novel_download_chapters_vip_bg.png";
                break;
            case "novel_buy_free_ad_auth_dialog_logo":
                defaultId = R.drawable.novel_buy_free_ad_auth_dialog_logo;
                url = "https://static.example/eff3af377963.png";
                break;
        }
        if (defaultId != -1 && url != null) {
            // Dialog images use ViewBitmapCallback instead of DrawableLoadListener, constructed
            // with the same three arguments.
            ViewBitmapCallback imageLoadListener = new ViewBitmapCallback(this, view, resources);
            ImageLoader.getInstance().load(context, url,
                    imageLoadListener);
        }
    }
}
