/*
 * Plays a timed demonstration of finding the host app in a settings-style list and switching on
 * usage access, and the activity closes itself when it ends. onCreate styles the window, reads the
 * host app name, binds two lists to separate adapters and starts the script. The list holds
 * bundled sample apps with the host app inserted once, and its index drives both scroll calls. The
 * steps run as nested Handler posts, each scheduled only when the previous one fires, so their
 * order is fixed. onDestroy clears the same Handler, so no step runs after the activity is gone.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.api.AppIconUtil;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;
import com.drabevia.sdk.mduisdk.api.ToastUtil;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.AutoScrollListView;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends Activity {

    private AutoScrollListView leftList;
    private AutoScrollListView rightList;
    private ImageView fingerView;
    private LinearLayout rightPanel;
    private View centerView;
    private AnimSwitch animSwitch;
    private WaveView waveView;

    /**
     * Separate adapters over copies of the same list: the left one shows every row plainly, and
     * the right one hides every row except the host app's.
     */
    private AppListAdapter leftAdapter;
    private AppListAdapter rightAdapter;
    private Context appContext;
    private Handler handler;

    /**
     * Index of the host app's row in the list both adapters show; loadAppList sets it and the
     * first scripted step reads it.
     */
    private int targetPosition;
    /**
     * Host app name, never null once onCreate sets it, because concatenating with an empty string
     * turns a null name into the text "null".
     */
    private String ownAppName;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView appVersionText;

    // Fills both lists and plays a scripted walkthrough of enabling the usage-access permission.
    private void loadAppList() {
        // Any exception while building the list is caught below; because the first post happens
        // inside this block, a failure before it leaves both lists empty and no step is ever
        // scheduled.
        try {
            List<AppItem> listData = new ArrayList<>();
            // Bundled entries go through addAppIfNotOwn, which drops any whose name equals the
            // host app's, so the host never appears twice.
            AppItem item1 = new AppItem("3699游戏", getResources().getDrawable(R.drawable.mdtec_icon_3699));
            addAppIfNotOwn(listData, item1);
            addAppIfNotOwn(listData, new AppItem("Atonish", getResources().getDrawable(R.drawable.mdtec_icon_atoshi)));
            addAppIfNotOwn(listData, new AppItem("全民恐龙乐园", getResources().getDrawable(R.drawable.mdtec_icon_diamosous)));
            addAppIfNotOwn(listData, new AppItem("疯看浏览器", getResources().getDrawable(R.drawable.mdtec_icon_fengkan)));
            addAppIfNotOwn(listData, new AppItem("秒玩小游戏", getResources().getDrawable(R.drawable.mdtec_icon_game)));
            addAppIfNotOwn(listData, new AppItem("计步宝", getResources().getDrawable(R.drawable.mdtec_icon_jibubao)));
            addAppIfNotOwn(listData, new AppItem("晶彩看点", getResources().getDrawable(R.drawable.mdtec_icon_jingcai)));
            addAppIfNotOwn(listData, new AppItem("聚看点", getResources().getDrawable(R.drawable.mdtec_icon_jukandian)));
            addAppIfNotOwn(listData, new AppItem("快音", getResources().getDrawable(R.drawable.mdtec_icon_kuaiying)));
            addAppIfNotOwn(listData, new AppItem("酷狗大字版", getResources().getDrawable(R.drawable.mdtec_icon_kugou)));
            addAppIfNotOwn(listData, new AppItem("趣泡泡", getResources().getDrawable(R.drawable.mdtec_icon_paopao)));
            // 插入自身
            AppItem item = new AppItem(ownAppName, new BitmapDrawable(getResources(), AppIconUtil.getAppIcon(appContext)));
            // The host row is added directly after the first eleven bundled candidates: with none
            // filtered out it sits at index 11, and if one of them matched the host name it sits
            // at index 10.
            listData.add(item);

            addAppIfNotOwn(listData, new AppItem("QQ浏览器", getResources().getDrawable(R.drawable.mdtec_icon_qq)));
            addAppIfNotOwn(listData, new AppItem("趣看点", getResources().getDrawable(R.drawable.mdtec_icon_qukandian)));
            addAppIfNotOwn(listData, new AppItem("酷狗铃声", getResources().getDrawable(R.drawable.mdtec_icon_ring)));
            addAppIfNotOwn(listData, new AppItem("腾讯管家", getResources().getDrawable(R.drawable.mdtec_icon_tencent)));
            addAppIfNotOwn(listData, new AppItem("WIFI增强宝", getResources().getDrawable(R.drawable.mdtec_icon_wifi)));
            addAppIfNotOwn(listData, new AppItem("WIFI伴侣", getResources().getDrawable(R.drawable.mdtec_icon_wifi_componion)));
            addAppIfNotOwn(listData, new AppItem("疯狂小怪兽", getResources().getDrawable(R.drawable.mdtec_icon_xiaoguaishou)));


            // The index that both lists scroll to: the host app's own row, wherever the name filter
            // left it.
            targetPosition = listData.indexOf(item);

            // Both adapters copy the list into their own storage, so they hold the same rows in
            // the same order and one index lines up in both views.
            leftAdapter.setItems(listData);
            // Highlight mode keeps every row's slot but makes all rows except the host row
            // transparent, so the host row stays at the same position as in the left list.
            rightAdapter.setItemsHighlighted(listData);

            // The script is a chain of delayed posts on the Handler created in onCreate; measured
            // from here, the steps fire at about 0.5 s, 1.5 s, 3.0 s, 4.0 s, 5.0 s and 5.5 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("hyw", "position" + targetPosition);
                    ToastUtil.showToast(appContext, "滑动找到" + AppUtils2.getAppName(appContext)+"，点击进入设置页");
                    // Both lists scroll to the host row over 500 ms, placing its top half a screen
                    // height below the list top; on a 1920-pixel-high screen the row ends up 960
                    // pixels down.
                    leftList.smoothScrollToPositionFromTop(targetPosition, DeviceInfo2.getScreenHeight(appContext) / 2, 500);
                    rightList.smoothScrollToPositionFromTop(targetPosition, DeviceInfo2.getScreenHeight(appContext) / 2, 500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Reveals the highlighted list and turns on the adapter's finger flag,
                            // which rebinds the rows so the host row starts its finger and wave
                            // animations.
                            centerView.setVisibility(View.VISIBLE);
                            rightList.setVisibility(View.VISIBLE);
                            rightAdapter.enableFingerAnimation();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // makeInAnimation with false builds a slide-in from the right
                                    // edge, and the panel is made visible right after it starts so
                                    // the animation can be seen.
                                    Animation anim = AnimationUtils.makeInAnimation(appContext, false);
                                    rightPanel.startAnimation(anim);
                                    rightPanel.setVisibility(View.VISIBLE);

                                    // This step and the switch step below are both posted from
                                    // here, so their 1000 ms and 2000 ms delays both count from
                                    // the panel appearing, not one after the other.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The finger pulses from 1.5x down to normal size and
                                            // back, with X and Y scaled together over one second
                                            // and played once.
                                            ObjectAnimator fingerAnimX = ObjectAnimator.ofFloat(fingerView, "scaleX", new float[]{1.5f, 1.0f, 1.5f});
                                            fingerAnimX.setRepeatCount(0);
                                            ObjectAnimator fingerAnimY = ObjectAnimator.ofFloat(fingerView, "scaleY", new float[]{1.5f, 1.0f, 1.5f});
                                            fingerAnimY.setRepeatCount(0);
                                            AnimatorSet animatorSet = new AnimatorSet();
                                            animatorSet.play(fingerAnimX).with(fingerAnimY);
                                            animatorSet.setDuration(1000);
                                            animatorSet.start();

                                            ToastUtil.showToast(appContext,"点击开启【允许查看使用权限权限】");
                                        }
                                    }, 1000);

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // performClick runs the switch's own click handling,
                                            // as a user tap would.
                                            animSwitch.performClick();
                                            waveView.start();
                                            waveView.stop();

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The activity closes itself half a second after the
                                                    // switch step. The toast then repeats the
                                                    // scroll-and-tap instruction and is given the
                                                    // application context rather than the finishing
                                                    // activity.
                                                    finish();
                                                    ToastUtil.showToast(appContext,"滑动找到" + AppUtils2.getAppName(appContext)+"，点击进入设置页");
                                                }
                                            },500);
                                        }
                                    }, 2000);
                                }
                            }, 1500);

                        }
                    }, 1000);
                }
            }, 500);
        }catch (Exception e){
            // Failures are only logged, and the activity stays open with whatever the lists held
            // at that point.
            e.printStackTrace();
            Log.e("hyw","Exception:"+e.getMessage());
        }


    }

    /**
     * Matches on exact name text. ownAppName is never null after onCreate, so equals cannot throw
     * here, and a null item name simply counts as different.
     */
    private void addAppIfNotOwn(List<AppItem> items, AppItem item) {

        if (!ownAppName.equals(item.getName())) {
            items.add(item);
        }
    }

    /**
     * Must run after appContext is set, because both adapters and the header calls use it; the
     * adapters start empty because null is passed as their list.
     */
    private void initViews() {

        leftList = (AutoScrollListView) findViewById(R.id.recyclerview);
        leftAdapter = new AppListAdapter(appContext, null);
        leftList.setAdapter(leftAdapter);

        rightList = (AutoScrollListView) findViewById(R.id.recyclerview2);
        rightAdapter = new AppListAdapter(appContext, null);
        rightList.setAdapter(rightAdapter);

        rightPanel = (LinearLayout) findViewById(R.id.ll_right);
        centerView = findViewById(R.id.view_center);

        animSwitch = (AnimSwitch) findViewById(R.id.switch1);
        waveView = (WaveView) findViewById(R.id.wave_view2);
        // The header wave is drawn filled, in the given color, with 5 s per wave and a
        // decelerating interpolator.
        waveView.setStrokeWidth(10f);
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#ffd044"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        fingerView = (ImageView) findViewById(R.id.iv_finger2);
        appIcon = (ImageView)findViewById(R.id.iv_icon);
        appNameText = (TextView)findViewById(R.id.tv_app_name);
        appVersionText = (TextView)findViewById(R.id.tv_app_version);

        // The header shows the host app's name, version and icon; the empty-string concatenation
        // turns the version into a String, and a null version shows as the text "null".
        appNameText.setText(AppUtils2.getAppName(appContext));
        appVersionText.setText(""+AppUtils2.getVersionName(appContext,getPackageName()));
        appIcon.setImageBitmap(AppIconUtil.getAppIcon(appContext));
    }

    /**
     * When true, sets the light-status-bar flag, which makes the system draw dark status-bar icons
     * for a light background; false clears the flag. Below API 23 nothing changes.
     */
    public void setLightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Only this one bit is toggled, so the layout flags set in onCreate stay in place.
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_app_list);

        // Window styling failures are swallowed so they never stop the activity from loading its
        // content and starting the script.
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 26 both the portrait lock and the status-bar styling are skipped; every other
            // level requests portrait, and levels below 21 get only that.
            if (sdkInt != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (sdkInt >= 21 && sdkInt != 26) {
                Window window = getWindow();
                // The window draws the status-bar background itself and makes it transparent, and
                // the layout flags let content extend under the bar while keeping the insets
                // stable.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);

                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // Called after setSystemUiVisibility above because that call replaces all the
                // flags; calling it earlier would lose the light-bar bit.
                setLightStatusBar(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // These three must be set before initViews and loadAppList, which read the context, post
        // to the handler and filter by the name.
        appContext = this.getApplicationContext();
        handler = new Handler();
        ownAppName = AppUtils2.getAppName(appContext)+"";

        initViews();
        loadAppList();

    }

    @Override
    protected void onDestroy() {
        // Removes every pending step of the script, so leaving early, for example by pressing back
        // at the 2 s mark, does not run later steps against a destroyed activity or call finish
        // again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
