/*
 * Shows a full-width bottom sheet that draws an invite card (app icon, app name, user id and a QR
 * code for the share URL) and lets the user save it as an image or share it to WeChat or QQ.
 * setShareConfig has to be called before onAfterInit runs, because the card is filled only when a
 * config is present. Each button goes through checkPermissionAndShare, which requests
 * external-storage permission when needed. saveAndShare then snapshots the card layout to a file
 * and either toasts the result or passes the file path to ShareManager.
 */
package com.hz.wzsdk.core.ui.dialog;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionGrantListener;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * @desc 邀请图片分享弹窗
 */
public class InvitePictureShareDialog extends AdDialog {

	/**
	 * When this is null, onAfterInit leaves the card unfilled.
	 */
	private ShareConfigBean shareConfig;

	private ImageView appIconView;

	private TextView appNameView;

	private LinearLayout contentLayout;

	private LinearLayout saveLayout;

	private LinearLayout wechatShareLayout;

	private LinearLayout qqShareLayout;

	private ImageView qrCodeView;

	private TextView userIdView;

	private TextView cancelView;

	/**
	 * Held in a field so its own callbacks can dismiss it.
	 */
	private PermissionRefuseDialog permissionRefuseDialog;

	public InvitePictureShareDialog(Activity activity) {
		super(activity, 0L);

		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setWindowParams(Gravity.BOTTOM, 1);
	}

	/**
	 * Type codes from the buttons are 0 for save, 1 for WeChat and 2 for QQ. A grant runs
	 * saveAndShare. A denial that is not permanent does nothing further, and a permanent one opens
	 * the refuse dialog.
	 */
	private void checkPermissionAndShare(int type) {
		String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
		if (!PermissionHelper.hasPermissions(getContext(), permissions)) {
			PermissionHelper.with(getContext())
					.permissions(permissions)
					.request(new PermissionCallback() {
						@Override
						public void onGranted(List<String> grantList, boolean isLeaked) {
							saveAndShare(type);

						}

						@Override
						public void onDenied(final List<String> deniedList, boolean isForever) {
							if (isForever) {
								permissionRefuseDialog = DialogApi.getInstance()
										.showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！",
												new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
													@Override
													public void onConfer() {
														// A successful one-key grant only closes the refuse
														// dialog; the save or share is not run again.
														PermissionHelper.requestOneKeyGrant(activityRef.get(), deniedList, new PermissionGrantListener() {
															@Override
															public void onGranted() {
																permissionRefuseDialog.dismiss();
															}

															@Override
															public void onDenied() {
															}
														});
													}

													@Override
													public void onIgnore() {
														permissionRefuseDialog.dismiss();
													}
												});
								permissionRefuseDialog.show();
							}

						}

					});
		} else {
			saveAndShare(type);
		}
	}

	/**
	 * The drawing cache is enabled and rebuilt so that getDrawingCache returns the card as
	 * currently drawn. An empty path from saveBitmapFile means the save failed.
	 */
	private void saveAndShare(int type) {
		if (!contentLayout.isDrawingCacheEnabled()) {
			contentLayout.setDrawingCacheEnabled(true);
		}
		contentLayout.buildDrawingCache();

		String path = ImageUtils.saveBitmapFile(getContext(), contentLayout.getDrawingCache());
		// Type 0 only reports the save. Type 1 goes to WeChat, and any other value goes to QQ.
		if (type == 0) {
			if (!TextUtils.isEmpty(path)) {
				ToastUtils.toast("图片保存成功!");
			} else {
				ToastUtils.toast("图片保存失败!!!");
			}
		} else if (type == 1) {
			// The share media type value for each platform comes from the global content config.
			ShareManager.INSTANCE.shareImage(activityRef.get(), path, SHARE_MEDIA.WEIXIN,
					ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
		} else {
			ShareManager.INSTANCE.shareImage(activityRef.get(), path, SHARE_MEDIA.QQ,
					ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_invite_picture_share;
	}

	@Override
	protected void onAfterInit() {
		if (shareConfig != null) {
			GlideUtils.with(getContext(), shareConfig.getIconPath(), appIconView, DensityUtils2.dp2px(getContext(), 8.0f));
			appNameView.setText(shareConfig.getShareAppName());
			userIdView.setText(UserInfoManager.getInstance().getMineInfo().getUserId());
			// 142 dp is converted to pixels for a square QR bitmap; at a density of 3 this is
			// about 426 px per side.
			int size = DensityUtils2.dp2px(getContext(), 142.0f);
			qrCodeView.setImageBitmap(ZxingUtils.generateQrcodeBitmap(shareConfig.getShareUrl(), size, size));
		}
	}

	@Override
	protected void initView() {
		contentLayout = findViewById(R.id.ll_main_content);
		wechatShareLayout = findViewById(R.id.ll_share_wx);
		qqShareLayout = findViewById(R.id.ll_share_qq);
		saveLayout = findViewById(R.id.ll_share_save);
		qrCodeView = findViewById(R.id.iv_qrcode);
		appIconView = findViewById(R.id.iv_app_icon);
		appNameView = findViewById(R.id.tv_app_name);
		userIdView = findViewById(R.id.tv_user_id);
		cancelView = findViewById(R.id.tv_cancel);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		saveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saving leaves the sheet open. Both share buttons dismiss it right after starting
				// the permission check.
				checkPermissionAndShare(0);
			}
		});

		wechatShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkPermissionAndShare(1);
				dismiss();
			}
		});

		qqShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkPermissionAndShare(2);
				dismiss();
			}
		});

	}

	/**
	 * Nothing to load; all click wiring is done in initView and the card is filled in onAfterInit.
	 */
	@Override
	protected void initData() {

	}

	protected boolean isTransparentBackground() {
		return false;
	}

	@Override
	protected boolean shouldShowClose() {
		return false;
	}

	@Override
	protected boolean isAnimationEnabled() {
		return false;
	}

	public void setShareConfig(ShareConfigBean bean) {
		this.shareConfig = bean;
	}

}
