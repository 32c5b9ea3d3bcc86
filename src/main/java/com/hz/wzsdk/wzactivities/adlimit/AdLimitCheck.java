/*
 * Decides, for five ad kinds (interstitial, banner, video, full-screen video and feed ads),
 * whether showing an ad is fully blocked, partly allowed or unrestricted. Each public check first
 * reads global switches from QuickManager and AdRiskManager, and any one of them forces a full
 * block. It then walks the ad section of RiskAdManager's risk item through four count tiers in a
 * fixed order: per-product daily, per-product lifetime, platform daily and platform lifetime. Each
 * tier hands the matching counter from VideoWatchNumBean and its configured cap to checkLimit, and
 * the first tier that does not report 1 decides the answer.
 */
package com.hz.wzsdk.wzactivities.adlimit;

import risk.limitad.core.RiskAdManager;

import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

/**
 * Description：广告管控判断类
 * 返回值：2 完全限制，0 部分限制，1 不限制
 */
public class AdLimitCheck {

    /**
     * 插屏广告展示是否被限制
     */
    public static int checkInterstitial(UserDoseVideoBean videoBean, VideoWatchNumBean videoWatchNumBean) {
        // The switches run before the risk-config lookup. So a ban flag equal to 1, or any true
        // AdRiskManager block, returns 2 even when no risk item has been loaded.
        if(QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banChap == 1 ||
                AdRiskManager.getInstance().isAppInOtherAdBlocked() ||
                AdRiskManager.getInstance().isInterstitialDisabled() ||
                AdRiskManager.getInstance().isEcpmLimitReached()){
            return 2;
        }
        // Starts as unrestricted, so a tier whose limit object is null leaves the verdict
        // unchanged and the walk moves on to the next tier.
        int result = 1;
        // With no risk item or no ad section, no count caps apply. Only the switches above could
        // have blocked.
        if(RiskAdManager.getRiskItemBean() == null
                || RiskAdManager.getRiskItemBean().getAd() == null){
            return 1;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() != null){
            // The per-product daily interstitial cap. It is compared in the next step with today's
            // interstitial counter for this product.
            int oneProductDayLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit().getOneProductDayinterstitial();
            // videoWatchNumBean is dereferenced here without a null check, so callers must pass a
            // non-null instance whenever this limit object is configured.
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductDayinterstitial(), oneProductDayLimit);
        }
        // Any verdict other than 1 ends the walk. A 0 from an earlier tier is returned at once,
        // even if a later tier would have given 2.
        if(result != 1){
            return result;
        }
        // Per-product lifetime tier. It is reached only when the daily tier was absent or returned
        // 1.
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() != null){
            int oneProductLifeLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit().getOneProductLifeinterstitial();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductLifeinterstitial(), oneProductLifeLimit);
        }
        if(result != 1){
            return result;
        }
        // Platform-wide daily tier. It pairs the platform daily interstitial cap with the platform
        // daily counter.
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() != null){
            int platformDayLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit().getPlatformDayinterstitial();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformDayinterstitial(), platformDayLimit);
        }
        if(result != 1){
            return result;
        }
        // Platform-wide lifetime tier, checked last.
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() != null){
            int PlatformLifeLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit().getPlatformLifeinterstitial();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformLifeinterstitial(), PlatformLifeLimit);
        }
        // Returns the last tier's verdict unfiltered. If that limit object is null, the carried
        // value is returned, and it can only be 1 at this point.
        return result;
    }

    /**
     * banner广告展示是否被限制
     */
    public static int checkBanner(UserDoseVideoBean videoBean, VideoWatchNumBean videoWatchNumBean) {
        // Follows the same flow as checkInterstitial. The type-specific switches here are
        // banBanner and isNoBannerDisabled, and every tier reads the banner cap and the banner
        // counter.
        if(QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1 ||
                AdRiskManager.getInstance().isAppInOtherAdBlocked() ||
                AdRiskManager.getInstance().isNoBannerDisabled() ||
                AdRiskManager.getInstance().isEcpmLimitReached()){
            return 2;
        }
        int result = 1;
        // The missing-config early return sits after the switches, exactly as in the interstitial
        // check.
        if(RiskAdManager.getRiskItemBean() == null
                || RiskAdManager.getRiskItemBean().getAd() == null){
            return 1;
        }
        // Tier order matches the other checks: product day, product life, platform day, platform
        // life.
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() != null){
            int oneProductDayLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit().getOneProductDaybanner();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductDaybanner(), oneProductDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() != null){
            int oneProductLifeLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit().getOneProductLifebanner();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductLifebanner(), oneProductLifeLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() != null){
            int platformDayLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit().getPlatformDaybanner();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformDaybanner(), platformDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() != null){
            int PlatformLifeLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit().getPlatformLifebanner();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformLifebanner(), PlatformLifeLimit);
        }
        // Whatever the platform lifetime tier gives, or the carried 1, is the final banner
        // verdict.
        return result;
    }

    /**
     * 视频广告展示是否被限制
     */
    public static int checkVideo(UserDoseVideoBean videoBean, VideoWatchNumBean videoWatchNumBean) {
        // Video ads are blocked by banVideo or isInterstitialVideoDisabled, in addition to the
        // shared banAd, other-app and eCPM switches.
        if(QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banVideo == 1 ||
                AdRiskManager.getInstance().isAppInOtherAdBlocked() ||
                AdRiskManager.getInstance().isInterstitialVideoDisabled() ||
                AdRiskManager.getInstance().isEcpmLimitReached()){
            return 2;
        }
        int result = 1;
        if(RiskAdManager.getRiskItemBean() == null
                || RiskAdManager.getRiskItemBean().getAd() == null){
            return 1;
        }
        // Each tier pairs the getXxxVideo cap on the limit object with the same-named counter on
        // videoWatchNumBean.
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() != null){
            int oneProductDayLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit().getOneProductDayVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductDayVideo(), oneProductDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() != null){
            int oneProductLifeLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit().getOneProductLifeVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductLifeVideo(), oneProductLifeLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() != null){
            int platformDayLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit().getPlatformDayVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformDayVideo(), platformDayLimit);
        }
        // As in every check, a 0 or 2 from an earlier tier skips the remaining tiers.
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() != null){
            int PlatformLifeLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit().getPlatformLifeVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformLifeVideo(), PlatformLifeLimit);
        }
        return result;
    }

    /**
     * 全屏激励广告展示是否被限制
     */
    public static int checkFullVideo(UserDoseVideoBean videoBean, VideoWatchNumBean videoWatchNumBean) {
        // Full-screen video uses banFullVideo and isFullVideoDisabled. The rest mirrors the other
        // checks.
        if(QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banFullVideo == 1 ||
                AdRiskManager.getInstance().isAppInOtherAdBlocked() ||
                AdRiskManager.getInstance().isFullVideoDisabled() ||
                AdRiskManager.getInstance().isEcpmLimitReached()){
            return 2;
        }
        int result = 1;
        if(RiskAdManager.getRiskItemBean() == null
                || RiskAdManager.getRiskItemBean().getAd() == null){
            return 1;
        }
        // Tiers read the FullVideo-named caps and counters, in the same order as the other checks.
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() != null){
            int oneProductDayLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit().getOneProductDayFullVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductDayFullVideo(), oneProductDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() != null){
            int oneProductLifeLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit().getOneProductLifeFullVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductLifeFullVideo(), oneProductLifeLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() != null){
            int platformDayLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit().getPlatformDayFullVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformDayFullVideo(), platformDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() != null){
            int PlatformLifeLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit().getPlatformLifeFullVideo();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformLifeFullVideo(), PlatformLifeLimit);
        }
        // Final verdict for full-screen video, taken from the platform lifetime tier or carried
        // through.
        return result;
    }

    /**
     * 信息流广告展示是否被限制
     */
    public static int checkInfoAd(UserDoseVideoBean videoBean, VideoWatchNumBean videoWatchNumBean) {
        // Feed ads are blocked by banInfoFlow or isInfoAdDisabled, along with the shared switches.
        if(QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banInfoFlow == 1 ||
                AdRiskManager.getInstance().isAppInOtherAdBlocked() ||
                AdRiskManager.getInstance().isInfoAdDisabled()||
                AdRiskManager.getInstance().isEcpmLimitReached()){
            return 2;
        }
        int result = 1;
        if(RiskAdManager.getRiskItemBean() == null
                || RiskAdManager.getRiskItemBean().getAd() == null){
            return 1;
        }
        // Tiers use the infoad-named caps and counters. The short-circuit rules are the same as in
        // the other checks.
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() != null){
            int oneProductDayLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit().getOneProductDayinfoad();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductDayinfoad(), oneProductDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() != null){
            int oneProductLifeLimit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit().getOneProductLifeinfoad();
            result = checkLimit(videoBean, videoWatchNumBean.getOneProductLifeinfoad(), oneProductLifeLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() != null){
            int platformDayLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit().getPlatformDayinfoad();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformDayinfoad(), platformDayLimit);
        }
        if(result != 1){
            return result;
        }
        if(RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() != null){
            int PlatformLifeLimit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit().getPlatformLifeinfoad();
            result = checkLimit(videoBean, videoWatchNumBean.getPlatformLifeinfoad(), PlatformLifeLimit);
        }
        // Final verdict for feed ads.
        return result;
    }

    /**
     * 已看次数与上限比较；上限不大于 0 视为不限
     */
    private static int checkLimit(UserDoseVideoBean videoBean, int num, int limit){
        // Gives a full block when a positive cap has been reached or passed. For example, limit 10
        // with num 10 gives 2, while limit 0 never blocks here, however large num is.
        if(limit > 0 && num >= limit){
            return 2;
        }
        // The room left under the cap. It goes negative when num exceeds a non-positive limit, but
        // it is only used when limit is positive.
        int available = limit - num;
        // Only when videoBean is present can the result be partial, by comparing its getVideoNum()
        // with the remaining room.
        if (videoBean != null) {
            // Partial when the room left is smaller than getVideoNum(). For example, limit 10 and
            // num 7 give available 3, so getVideoNum() of 5 yields 0 and getVideoNum() of 3 yields
            // 1.
            if(limit > 0 && available < videoBean.getVideoNum()){
                return 0;
            }
            // Enough room, or no positive cap, means unrestricted.
            return 1;
        }
        // Without a videoBean, any check that is not already fully restricted reports 1, including
        // when the limit is zero or negative.
        return 1;
    }
}
