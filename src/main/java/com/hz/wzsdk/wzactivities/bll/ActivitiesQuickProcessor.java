package com.hz.wzsdk.wzactivities.bll;

import android.content.Context;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.wzactivities.clockin.ui.DayClockInFragment;
import com.hz.wzsdk.wzactivities.collectluck.ui.CollectLuckFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.passbarrier.ui.PassBarrierFragment;
import com.hz.wzsdk.wzactivities.moneytree.ui.MoneyTreeFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketCodeFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketGroupFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;

/**
 * Opens the activities-module pages by function key; each key is the one the page passes to its
 * head view. Keys not matched below fall through and return false.
 */
public class ActivitiesQuickProcessor extends QuickRouter {

    @Override
    public boolean canNavigate() {
        return false;
    }

    @Override
    public boolean checkFragment(Context context, String funcOpt, String funcParam, QuickManager.OperateListener listener) {
        // 摇一摇
        if ("OPEN_SHAKE_ACT".equals(funcOpt)) {
            startFragmentDefault(ShakeFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 砍价王
        if ("OPEN_KANJIA_KING".equals(funcOpt)) {
            startFragmentDefault(KanJiaFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 百万奖池
        if ("OPEN_MILLION_JACKPOT".equals(funcOpt)) {
            startFragmentDefault(MillionJackPotFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 支付宝红包群
        if ("OPEN_ALIPAY_RED_POCKET_GROUP".equals(funcOpt)) {
            startFragmentDefault(RedPocketGroupFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 支付宝红包码
        if ("OPEN_ALIPAY_RED_POCKET_CODE".equals(funcOpt)) {
            startFragmentDefault(RedPocketCodeFragment.newInstance(funcParam), new int[]{}, funcParam);
            return true;
        }
        // 视频活动（用户剂量）
        if ("OPEN_VIDEO_ACTIVITIE".equals(funcOpt)) {
            startFragmentDefault(UserDoseFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 集福卡
        if ("OPEN_FUKA_COLLECT".equals(funcOpt)) {
            startFragmentDefault(new CollectLuckFragment(), new int[]{}, funcParam);
            return true;
        }
        // 幸运看看
        if ("OPEN_LUCKY_LOOK_GIFT_EARN".equals(funcOpt)) {
            startFragmentDefault(LuckyTestFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 看视频任务
        if ("OPEN_CPL_LOOK_GIFT_EARN".equals(funcOpt)) {
            startFragmentDefault(VideoTaskFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 每日视频签到
        if ("OPEN_DAY_VIDEO_SIGN_ACT".equals(funcOpt)) {
            startFragmentDefault(DayClockInFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 闯关
        if ("OPEN_CLEAR_CLASS_ACT".equals(funcOpt)) {
            startFragmentDefault(PassBarrierFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 看看赚
        if ("OPEN_LOOK_GIFT_EARN".equals(funcOpt)) {
            startFragmentDefault(LookFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 发财树
        if ("OPEN_FACAI_TREE".equals(funcOpt)) {
            startFragmentDefault(MoneyTreeFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        return false;
    }
}
