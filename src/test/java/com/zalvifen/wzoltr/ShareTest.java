package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.ui.dialog.InvitePictureShareDialog;
import com.hz.wzsdk.core.ui.dialog.InviteQrcodeDialog;
import com.hz.wzsdk.core.ui.dialog.ShareDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the main screen: the share sheet with the backend's share config, the invite QR
 * code made with ZXing from the backend's invite link, the picture share, and a WeChat share the
 * share SDK stand-in cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BackendTestBase {

    /** A share listener that notes what it hears in ShellSteps.heard. */
    static class Heard extends HZShareListener {
        @Override
        public void onStart() {
            ShellSteps.heard.add("HZShareListener.onStart()");
        }

        @Override
        public void onResult() {
            ShellSteps.heard.add("HZShareListener.onResult()");
        }

        @Override
        public void onCancel() {
            ShellSteps.heard.add("HZShareListener.onCancel()");
        }

        @Override
        public void onError(String msg) {
            ShellSteps.heard.add("HZShareListener.onError(" + msg + ")");
        }
    }

    @Test
    public void inviteQrCodeCarriesTheBackendsInviteLink() throws Exception {
        Activity main = ShellSteps.mainScreen("share");

        DialogApi.getInstance().showShareDialog(main, new Heard());
        ShareDialog sheet = ShellSteps.dialog(ShareDialog.class);
        assertTrue(ShellSteps.texts(sheet).contains("我在玩赚已经提现1元了，快来一起赚钱吧"));
        AppRun.waitFor("the share stat", 10_000, () -> server.count("/app/api/wz/app/share/stat") > 0 ? true : null);

        sheet.findViewById(R.id.rl_share_qrcode).performClick();
        InviteQrcodeDialog card = ShellSteps.dialog(InviteQrcodeDialog.class);
        assertTrue(ShellSteps.texts(card).contains("玩赚"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(link, link.startsWith(server.getBaseUrl() + "/h5/invite?inviteCode="));
        assertTrue(link, link.endsWith("&loc=0"));

        card.findViewById(R.id.tv_save_picture).performClick();
        assertNotNull(ShellSteps.dialog(InvitePictureShareDialog.class));

        // WeChat: the share SDK stand-in is not available, and the app says so
        DialogApi.getInstance().showShareDialog(main, new Heard());
        ShareDialog again = AppRun.waitFor("a new share sheet", 10_000, () -> {
            try {
                ShareDialog d = ShellSteps.dialog(ShareDialog.class);
                return d == sheet ? null : d;
            } catch (InterruptedException e) {
                return null;
            }
        });
        again.findViewById(R.id.rl_share_wx).performClick();
        AppRun.waitFor("the share failure", 10_000,
                () -> "分享失败，检查微信是否登录，稍后重试~".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(false, again.isShowing());
    }
}
