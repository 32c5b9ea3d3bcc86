/*
 * Describes one home-page entry whose type string decides what tapping it opens: an in-app web
 * page, the system browser, the daily sign-in screen or the Everyday188 screen. It can also pick
 * one of its tasks at random into randomTaskBean.
 */
package com.obrevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.obrevel.sdk.daily_sign.DailySignActivity;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.webview.MyWebview;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

@Keep
public class HomeEntryBean implements Serializable {
    public String title;
    public String subTitle;
    public String url;
    public String closeBtnImg;
    public String type;
    public String btnText;
    public String task_id;
    public String reward;
    public String label;
    public String rewardExtra;//额外奖励
    public String rewardExtraType;
    public String rewardTotal;//总奖励
    public String link_url;
    public String hint;
    public List<TaskBean> taskBeans;
    public TaskBean randomTaskBean;

    public static final String DAILY_SIGN = "daily_sign";
    public static final String EVERYDAY88 = "everyday88";
    public static final String BROWSER = "browser";

    /**
     * Picks a task uniformly at random: three tasks give nextInt(3), an index from 0 to 2. A null
     * or empty list returns null and leaves any earlier randomTaskBean in place.
     */
    public TaskBean initRandomTaskBean(){
        if (taskBeans != null && !taskBeans.isEmpty()){
            randomTaskBean = taskBeans.get(new Random().nextInt(taskBeans.size()));
            return randomTaskBean;
        }
        return null;
    }
    public boolean isDailySignType(){
        return DAILY_SIGN.equals(type);
    }
    public boolean isEveryday88Type(){
        return EVERYDAY88.equals(type);
    }

    /**
     * Does nothing for a type that getLaunchIntent does not recognise.
     */
    public void launch(Context context){
        Intent intent = getLaunchIntent(context);
        if (intent != null)
            context.startActivity(intent);
    }

    public Intent getLaunchIntent(Context context){
        Intent intent = null;
        // The literal webview opens link_url inside MyWebview with no title, type normaltype and
        // an empty summary; any type outside the four checked here yields null.
        if ("webview".equals(type)){
            intent = MyWebview.createWebIntent(context, null, link_url, "normaltype", "");
        } else if (BROWSER.equals(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
        } else if (isDailySignType()){
            intent = DailySignActivity.newIntent(context);
        } else if (isEveryday88Type()){
            intent = new Intent(context, Everyday188Activity.class);
        }
        return intent;
    }
}
