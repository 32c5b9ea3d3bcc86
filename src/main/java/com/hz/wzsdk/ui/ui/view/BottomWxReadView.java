/*
 * A bottom pop-up panel that shows a reading-task QR code and can save the panel as an image and
 * then open an external app to scan it. showQrCode builds the link from the dynamic config, or
 * from a fallback base URL, plus the user's channel uuid and a token, and createQrCode draws it
 * into the image view. The get button reports a stat, then checks storage permission; once
 * granted, saveQrCodeImage snapshots the content layout to a PNG and, if the save succeeds, calls
 * openWeChat. Close and decline taps go to the PopAction listener. setActivity must be called
 * before the get button is tapped.
 */
package com.hz.wzsdk.ui.ui.view;

import config.PermissionSdk.PermissionTypes.PermissionHelper;
import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionGrantListener;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomWxReadView extends LinearLayout {

    private WeakReference<Activity> activityRef;
    private ImageView closeImage;
    private ImageView qrCodeImage;
    private TextView btnGet;
    private TextView disinclineText;
    private LinearLayout contentLayout;
    /**
     * Kept in a field so the dialog's own callbacks, created before the show call returns, can
     * dismiss it later; it is replaced on each permanent denial.
     */
    private PermissionRefuseDialog refuseDialog;

    private OneKeyEarnManager.PopAction listener;

    public BottomWxReadView(Context context) {
        this(context, null);
    }

    public BottomWxReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_wxread, this);
        initViews();
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Encodes the text as a square QR bit matrix whose side is the dp_130 dimension converted to
     * pixels. It then maps each cell to a pixel and wraps the pixels in a bitmap. Example: with a
     * side of 4 there are 16 pixels, and the cell at x=1, y=2 lands at index 2*4+1=9.
     */
    private void createQrCode(String qrCode) {
        int w = (int) getResources().getDimension(R.dimen.dp_130);
        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        Map<EncodeHintType, String> hintsMap = new HashMap<>();
        // Makes the encoder turn the link's characters into UTF-8 bytes, so non-ASCII text in the
        // URL is kept.
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = null;

        try {
            matrix = qrCodeWriter.encode(qrCode, BarcodeFormat.QR_CODE, w, w, hintsMap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Row-major buffer, index y*w+x, matching createBitmap with a stride equal to the width;
        // set cells become opaque black and clear cells opaque white.
        int[] pixels = new int[w * w];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = 0xFF000000;
                } else {
                    pixels[y * w + x] = 0xFFFFFFFF;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(pixels, w, w, Bitmap.Config.ARGB_8888);
        qrCodeImage.setImageBitmap(bitmap);
    }

    private void initViews() {
        closeImage = findViewById(R.id.iv_close);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        btnGet = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        contentLayout = findViewById(R.id.ll_content);
        btnGet.setSelected(true);
        setClickListeners();
    }

    private void setClickListeners() {
        closeImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        disinclineText.setOnClickListener(v -> {
            if (listener != null) {
                listener.showAd();
            }

        });

        // Reports the stat under key ONE_KEY_READ_EARN with arguments 0, 1; the permission check
        // starts only in its callback, which returns null because its function type needs a value.
        btnGet.setOnClickListener(v -> EarnTaskRepository.getInstance().fetchFastCashActStat(
                OneKeyEarnManager.PopKey.ONE_KEY_READ_EARN.getKey(), 0, 1, b -> {
                    requestStoragePermission();
                    return null;
                }
        ));
    }

    /**
     * Asks for whichever storage permissions PermissionUtils returns for this context. If all are
     * already held it saves at once; otherwise it asks through the activity in activityRef and
     * saves only on a grant.
     */
    private void requestStoragePermission() {

        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());

        boolean hasPermissions = PermissionHelper.hasPermissions(getContext(), permissions);

        if (!hasPermissions) {
            PermissionHelper.with(activityRef.get())
                    .permissions(permissions)
                    .request(new PermissionCallback() {
                        // Granted: save; the toast in saveQrCodeImage reports whether it worked.
                        @Override
                        public void onGranted(List<String> permissions, boolean isNeverAskAgain) {
                            saveQrCodeImage();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isCallBack) {
                            // The refuse dialog appears only for a denial for good (isCallBack);
                            // a plain denial ends the flow silently.
                            if (isCallBack) {
                                // In this dialog, ignore just dismisses it; confer asks for a
                                // one-key grant, and only on success dismisses it and saves. A
                                // denial at that step leaves the dialog open.
                                refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                                        activityRef.get(),
                                        "请打开文件读写权限，否则将无法使用此功能！",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onIgnore() {
                                                refuseDialog.dismiss();
                                            }

                                            @Override
                                            public void onConfer() {
                                                // Here permissions is the denied List from onDenied,
                                                // which shadows the outer array, so only the denied
                                                // entries are asked for again.
                                                PermissionHelper.requestOneKeyGrant(activityRef.get(), permissions,
                                                        new PermissionGrantListener() {
                                                            @Override
                                                            public void onDenied() {
                                                            }

                                                            @Override
                                                            public void onGranted() {
                                                                refuseDialog.dismiss();
                                                                saveQrCodeImage();
                                                            }
                                                        });
                                            }
                                        });
                            }
                        }
                    });
        } else {
            saveQrCodeImage();
        }
    }

    /**
     * Snapshots the whole content layout through its drawing cache, not just the QR image view, so
     * the saved PNG holds everything drawn inside it. The cache is switched on once and left on,
     * and buildDrawingCache refreshes it on each call.
     */
    private void saveQrCodeImage() {
        if (!contentLayout.isDrawingCacheEnabled()) {
            contentLayout.setDrawingCacheEnabled(true);
        }
        contentLayout.buildDrawingCache();

        String path = ImageUtils.saveFilePng(getContext(), contentLayout.getDrawingCache());
        // A null or empty path counts as failure: the failure toast shows and no app is opened.
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.toast("图片保存成功!");
            openWeChat();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when there is no mine info. Otherwise the configured read URL is used only when
     * every level of the config chain is non-null and the URL is non-empty; else the ContentConfig
     * fallback is used. Example: base B, uuid U and token T give B?readKey=U&token=T, appended
     * without URL encoding.
     */
    public void showQrCode() {
        if (UserInfoManager.getInstance().getMineInfo() != null) {
            StringBuilder builder = new StringBuilder();
            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            if (config != null && config.getAppIn() != null && config.getAppIn().getWxRead() != null && !TextUtils.isEmpty(config.getAppIn().getWxRead().getReadUrl())) {
                builder.append(config.getAppIn().getWxRead().getReadUrl());
            } else {
                builder.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
            }
            builder.append("?readKey=").append(UserInfoManager.getInstance().getMineInfo().getChUuid())
                    .append("&token=").append(TokenManager.getTokenOrRefresh());
            createQrCode(builder.toString());
        }
    }

    /**
     * Starts an explicit launcher component of an external package, with a scanner-shortcut extra.
     * NEW_TASK allows starting from the view's context even when it is not an activity, and
     * CLEAR_TOP clears activities above the target in its task. Any exception, such as the package
     * being absent, is caught and reported with a toast and a log entry.
     */
    public void openWeChat() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }
}
