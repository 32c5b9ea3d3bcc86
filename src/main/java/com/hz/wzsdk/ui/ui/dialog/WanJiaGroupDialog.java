/*
 * Shows a centered, non-cancelable group invitation dialog with six randomly chosen avatar images
 * loaded from assets, and counts each time its view is built in shared preferences under the key
 * "wanjiagroup". Its two buttons are the only way out. Join dismisses, stores 5 in that counter,
 * resets the app status to idle and launches the "OPEN_WANJIA_GROUP" quick action. Close only
 * dismisses and resets the status.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WanJiaGroupDialog extends AdDialog {

  public WanJiaGroupDialog(Activity activity, ContactServiceBean bean) {
    super(activity, 0);
    // Back presses and outside taps are disabled, so the join and close handlers wired in initView
    // are the only paths that dismiss the dialog and restore the idle status.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setWidthRatio(Gravity.CENTER, 0.85f);
    this.contactService = bean;
  }

  private ImageView closeButton;
  private ImageView avatar1;
  private ImageView avatar2;
  private ImageView avatar3;
  private ImageView avatar4;
  private ImageView avatar5;
  private ImageView avatar6;
  private TextView titleText;
  private TextView descText1;
  private TextView descText2;
  private Button joinButton;
  private ContactServiceBean contactService;

  @Override
  protected boolean shouldShowClose() {
    return false;
  }

  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_wanjia_dialog;
  }

  @Override
  protected void initView() {
    closeButton = findViewById(R.id.iv_wjgroup_dialog_close);
    avatar1 = findViewById(R.id.iv_wjgroup_dialog_img1);
    avatar2 = findViewById(R.id.iv_wjgroup_dialog_img2);
    avatar3 = findViewById(R.id.iv_wjgroup_dialog_img3);
    avatar4 = findViewById(R.id.iv_wjgroup_dialog_img4);
    avatar5 = findViewById(R.id.iv_wjgroup_dialog_img5);
    avatar6 = findViewById(R.id.iv_wjgroup_dialog_img6);
    titleText = findViewById(R.id.tv_wjgroup_dialog_title);
    descText1 = findViewById(R.id.tv_wjgroup_dialog_desc1);
    descText2 = findViewById(R.id.tv_wjgroup_dialog_desc2);
    joinButton = findViewById(R.id.btn_wjgroup_dialog_join);

    // 生成不重复的随机头像编号(1~30)
    Random random = new Random();
    List<Integer> numbers = new ArrayList<>();
    // A repeated draw hits continue, which in a do-while jumps straight to the size check, so the
    // duplicate is dropped and the loop draws again; the loop ends once seven distinct values are
    // held, and only the first six are read below.
    do {
      int num = random.nextInt(30) + 1;
      if (numbers.contains(num) || num >  30) {
        continue;

      } else {
        numbers.add(num);
      }
    } while (numbers.size() <= 6);
   // Placeholder that GlideUtils is given for each avatar, used for example when an asset such as
   // "/avatar/17.jpg" cannot be loaded.
   int drawable = R.drawable.ic_setting_avatar;
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(0) + ".jpg", avatar1, -1, drawable);
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(1) + ".jpg", avatar2, -1, drawable);
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(2) + ".jpg", avatar3, -1, drawable);
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(3) + ".jpg", avatar4, -1, drawable);
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(4) + ".jpg", avatar5, -1, drawable);
    GlideUtils.withAssets(getContext(), "/avatar/" + numbers.get(5) + ".jpg", avatar6, -1, drawable);

    //加1
    int currentPage =  SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(),"wanjiagroup",0);
    currentPage++;
    SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(),"wanjiagroup", currentPage);
    joinButton.setOnClickListener(b -> onJoinClicked(b));
    closeButton.setOnClickListener(b -> onCloseClicked(b));
  }

  @Override
  protected boolean isAnimationEnabled() {
    return false;
  }


  @Override
  protected void initListeners() {

  }

  private void onJoinClicked(View v) {
    dismiss();
    // Overwrites the counter with 5 regardless of how many times the dialog has been shown so far.
    SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", 5);
    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    QuickManager.INSTANCE
        .startWithAndroid(getContext(),
            "OPEN_WANJIA_GROUP", "1");
  }

  private void onCloseClicked(View v) {
    dismiss();
    // Closing keeps the counter value written in initView, unlike join, which replaces it.
    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
  }
}
