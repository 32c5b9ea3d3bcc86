/*
 * Builds a personal reading link, shows it as a QR code and lets the user save that code as a PNG
 * and then open an external scanner. initData builds the link and passes it to zxing, which draws
 * mBitmap into iv_qrcode, so it relies on initView having bound that view first. The save button
 * leads to checkPermission, which reaches saveImageFile either at once or after storage permission
 * is granted. A successful save then calls toWeChatScanDirect.
 */
package com.hz.wzsdk.labor.wxread.ui;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.labor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WxReadFragment extends BaseCoreFragment implements View.OnClickListener {
    private View view_wxread_space;
    private ImageView iv_wxread_back;
    private RelativeLayout ll_main;
    private ImageView iv_qrcode;
    private Button btn_save;
    private Bitmap mBitmap;

    // 需要保存为图片的布局
    private RelativeLayout rl_fragment_saveimg;

    /**
     * Replaced by the denied list only when the user refuses permanently.
     */
    private List<String> denyPermissions = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; reassigned on each permanent
     * refusal.
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;

    /**
     * With storage access already held it saves straight away; otherwise it asks and saves only
     * from onGranted. A plain refusal does nothing, and only a permanent one (never true) shows
     * the explanation dialog.
     */
    private void checkPermission() {
        String[] external = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), external)) {
            PermissionHelper.with(getActivity())
                    .permissions(external)
                    .request(new PermissionCallback() {
                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            if (never) {
                                denyPermissions = denied;
                                String ip = "请打开文件读写权限，否则将无法使用此功能！";
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(getActivity(), ip, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        mPermissionRefuseDialog.dismiss();
                                        PermissionHelper.startPermissionActivity(getActivity(), denied);
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onGranted(List<String> granted, boolean never) {
                            // 去保存图片
                            saveImageFile();
                        }
                    });

        } else {
            // 去保存图片
            saveImageFile();
        }
    }

    /**
     * 功能: 返回浮点数整数部分的字符串
     *
     * @param numberFormat :传入浮点数
     * @return st : 返回字符串
     * 例如: 传入a=1.23456  return st="1"
     */
    private String floatToString(float numberFormat) {
        //设置保留几位小数，需要几位就写几位
        String st = String.format(Locale.ROOT, "%.2f", numberFormat);
        // 原 来 ： 1.23456 标准语言 --------处 理 后 ：1.23 标准语言
        //截取小数点之前的部分
        st = st.substring(0, st.indexOf("."));
        // 原 来 ：1.23 标准语言 --------处 理 后 ：1 标准语言
        return st;
    }

    public static WxReadFragment newInstance() {
        return new WxReadFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wxread;
    }

    @Override
    protected void initData() {
        // Produces base?readKey=<chUuid>&token=<token>, taking base from the dynamic config's
        // readUrl when every level down to it is non-null and the URL is non-empty, else from the
        // fixed web URL constants.
        StringBuffer webUrl = new StringBuffer();
        NewDynamicConfig reflectActConfig = DynamicConfigManager.getInstance().getConfig();
        if (reflectActConfig != null && reflectActConfig.getAppIn() != null && reflectActConfig.getAppIn().getWxRead() != null && !TextUtils.isEmpty(reflectActConfig.getAppIn().getWxRead().getReadUrl())) {
            webUrl.append(reflectActConfig.getAppIn().getWxRead().getReadUrl());
        } else {
            webUrl.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
        }
        webUrl.append("?");
        webUrl.append("readKey").append("=").append(UserInfoManager.getInstance().getMineInfo().getChUuid()).append("&");
        webUrl.append("token").append("=").append(TokenManager.getTokenOrRefresh());
        //生成二维码
        zxing(webUrl.toString());
    }

    @Override
    protected void initView() {
        view_wxread_space = findViewById(R.id.view_wxread_space);
        // The spacer shows only when the SDK type is 1; any other value hides it.
        if (ContentConfig.getWz_sdk_type() == 1) {
            view_wxread_space.setVisibility(View.VISIBLE);
        } else {
            view_wxread_space.setVisibility(View.GONE);
        }
        iv_wxread_back = (ImageView) findViewById(R.id.iv_wxread_back);
        ll_main = (RelativeLayout) findViewById(R.id.rl_fragment_wxread);
        iv_qrcode = (ImageView) findViewById(R.id.iv_fragment_wxread_qrcode);
        btn_save = (Button) findViewById(R.id.btn_fragment_wxread_save);
        rl_fragment_saveimg = (RelativeLayout) findViewById(R.id.rl_fragment_saveimg);//保存二维码

        // The save button goes through onClick, while the back arrow calls pop directly.
        btn_save.setOnClickListener(this);
        iv_wxread_back.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base fragment still sees every click; only the save
        // button id starts the permission check.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_fragment_wxread_save) {
            //保存图片
            checkPermission();

        }
    }

    private void onBackClick(View view) {
        pop();
    }

    // 生成二维码并显示
    private void zxing(String webUrl) {
        // 二维码的宽高
        int WIDTH = Integer.parseInt(floatToString(getResources().getDimension(R.dimen.dp_250)));
        // WIDTH is the dp_250 dimension in pixels, formatted to two decimals and cut at the point,
        // so 656.25 becomes 656 and 1.999 rounds to 2.00 and then 2. Locale.ROOT keeps the
        // separator a dot so the cut finds it, and HEIGHT equal to WIDTH keeps the code square.
        int HEIGHT = WIDTH;
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        // 将二维码点阵信息存入位矩阵
        Map hints = new HashMap();
        // 将二维码信息放入map中
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        /**
         * 传入二维码信息，二维码实体类，二维码宽高，map信息
         */
        try {
            // The hint map sets UTF-8 as the character set for the link text before encoding.
            bitMatrix = writer.encode(webUrl, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // One int per pixel in row order: pixel (j, i) sits at i * HEIGHT + j, which equals the
        // usual i * WIDTH + j only because the code is square.
        int[] pixels = new int[WIDTH * HEIGHT];
        // 数组大小正好是二维码的长*宽
        for (int i = 0; i < HEIGHT; i++) {
            for (int j = 0; j < WIDTH; j++) {
                // BitMatrix.get takes x then y, so j is the column; set bits become opaque black
                // and the rest opaque white.
                if (bitMatrix.get(j, i)) {
                    // 如果有黑块点，记录下这个点
                    pixels[i * HEIGHT + j] = 0xff000000;
                } else {
                    // 无信息设置像素点为白色
                    pixels[i * HEIGHT + j] = 0xffffffff;
                }
            }
        }
        // ARGB_8888 matches the 0xAARRGGBB values written above; the bitmap stays in mBitmap as
        // well as being shown.
        mBitmap = Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        iv_qrcode.setImageBitmap(mBitmap);
    }

    //保存自定义布局中的图像
    private void saveImageFile() {
        //判断是够设置了图片的缓存
        if (!rl_fragment_saveimg.isDrawingCacheEnabled()) {
            //如果是false，设置图片的缓存
            rl_fragment_saveimg.setDrawingCacheEnabled(true);
        }
        //构建绘图缓存
        rl_fragment_saveimg.buildDrawingCache();
        //将缓存图片保存为png文件
        String img_path = ImageUtils.saveFilePng(getContext(), rl_fragment_saveimg.getDrawingCache());
        //路径不为空表示已经保存成功
        if (!TextUtils.isEmpty(img_path)) {

            // A non-empty path from ImageUtils counts as success, so the scanner opens only after
            // a saved snapshot. The snapshot is rl_fragment_saveimg's drawing cache, which must be
            // enabled and built before getDrawingCache is read.
            ToastUtils.toast("图片保存成功!");
            toWeChatScanDirect();
        } else {
            //提示没有保存到本地
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    /**
     * 直接调取微信扫一扫
     */
    public void toWeChatScanDirect() {
        // Aims at an explicit LauncherUI component of com.tencent.mm with a scanner-shortcut
        // extra. startActivity throws ActivityNotFoundException when that component is absent, and
        // the catch turns any exception into a toast asking the user to scan by hand.
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(335544320);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {

            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");

            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }

}
