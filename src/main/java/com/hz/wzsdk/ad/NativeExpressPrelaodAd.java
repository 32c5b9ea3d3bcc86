/*
 * Keeps a small pool of pre-rendered native express ads and hands them out to view containers on
 * request. showAd either fills a container from the cache at once or records it as waiting and
 * starts a load. A load first passes a chain of risk and blacklist checks, then asks one
 * AdPlatformAdapter for ads and renders each one it gets. A successful render queues the ad and
 * fills any waiting containers. Each fill can start another load while fewer than LOAD_VALVE ads
 * are cached. The callback for a container travels as that container's view tag.
 */
package com.hz.wzsdk.ad;

import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ads.adapter.impl.AdPlatformAdapter;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public enum NativeExpressPrelaodAd {
    instance;

    /**
     * The enum constant is built once, so both collections live for the whole process and are
     * shared by every caller.
     */
    NativeExpressPrelaodAd(){
        mCachedAds=new ConcurrentLinkedQueue<>();
        mShownAds=new ConcurrentHashMap<>();
    }

    public static String TAG=NativeExpressPrelaodAd.class.getSimpleName();
    /**
     * Recomputed in pixels on each load, so the starting values only matter before the first load.
     */
    public int expectWidth =340;
    public int expectHeight=DEFAULT_HEIGHT;
    public int maxHeight = MAX_HEIGHT;
    public int maxNum =5;

    private String adLocation;
    /**
     * Set just before adapter.load() and cleared in both load callbacks, so only one adapter
     * request runs at a time.
     */
    private boolean isLoading;

    private WeakReference<Activity> mActivity;
    private ConcurrentLinkedQueue<AdRenderer> mCachedAds;//用来缓存已渲染的广告
    /**
     * Keyed by the container's hashCode; an entry whose ad is null is a container still waiting
     * for an ad.
     */
    private ConcurrentHashMap<Integer,ShownAd> mShownAds;//用来保存广告容器及其展示的广告

    public int getAdSize(){
        return mCachedAds.size();
    }

    /**
     * Stores the activity weakly so the enum does not keep it alive; loadAd refuses to run once it
     * is gone or finishing.
     */
    public void onCreate(Activity activity){
        mActivity = new WeakReference<>(activity);
        Logger.wTag(TAG,"页面创建："+mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    /**
     * Only drops the record; any ad view already added stays inside the container.
     */
    public void destroy(ViewGroup adContainer){
        mShownAds.remove(adContainer.hashCode());
    }

    //展示广告(如果有空闲广告则直接展示，如果无广告，则会在加载到一个广告时立即尝试展示一次)
    public void showAd(ViewGroup adContainer,AdShowCallback callback,String location){
        if(adContainer == null){
            Logger.wTag(TAG,"展示广告失败：广告容器为null");
            return;
        }
        if (TextUtils.isEmpty(location)){
            // adLocation is one shared field, so each call overwrites the value for every
            // container.
            adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        }else {
            adLocation=location;
        }
        // The callback is stored as the tag so render callbacks can find it later from the ad
        // view's parent.
        adContainer.setTag(callback);
        // A container shown again before an ad arrives simply replaces its earlier waiting entry.
        if(mCachedAds.size()==0){//如果没有可用的广告，保存此展示请求，等待广告加载
            mShownAds.put(adContainer.hashCode(),new ShownAd(adContainer));
            tryLoadAd();
        }else{//如果有空闲广告，尝试填充
            addAdToViewGroup(adContainer);
        }
    }

    private synchronized void addAdToViewGroup(ViewGroup adContainer){
        // If the queue is empty by now, the container is neither filled nor recorded.
        AdRenderer zkAd = mCachedAds.poll();
        if(zkAd!=null){
            adContainer.addView(zkAd.getView());
            mShownAds.put(adContainer.hashCode(),new ShownAd(adContainer, zkAd));
            Object tag = adContainer.getTag();
            if(tag !=null){
                AdShowCallback callback = (AdShowCallback) tag;
                callback.onShown();
            }
            // Each fill can trigger a load, keeping the cache refilled toward LOAD_VALVE.
            tryLoadAd();//广告数量减少，尝试加载
        }
    }

    //加载广告
    private void loadAd() {

        // Any one of these checks stops the load with no callback, so waiting containers stay
        // empty.
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            //未满足条件
            Logger.wTag(TAG,"风控 不允许展示广告");
            return;
        }
        if (AdRiskManager.getInstance().isInfoAdDisabled()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            return;
        }
        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            HzLog.debug2( "黑名单禁止展示信息流广告");
            return;
        }

        if (AdRiskManager.getInstance().isOneProductDayInfoReached()) {
            HzLog.debug2("单个产品单日信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isOneProductLifeInfoReached()) {
            HzLog.debug2("单个产品终身信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isPlatformDayInfoReached()) {
            HzLog.debug2("全平台单日信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isPlatformLifeInfoReached()) {
            HzLog.debug2("全平台终身信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isEcpmLimitReached()) {
            // 广告单价上限
            HzLog.debug2("ecpm达到上限");
            return;
        }

        if(mActivity==null||mActivity.get()==null||mActivity.get().isDestroyed()||mActivity.get().isFinishing()){
            Logger.wTag(TAG,"activity无效，不加载广告");
            return;
        }

        // Checked after the risk checks, so a blocked load never sets the flag.
        if (isLoading) {
            Logger.wTag(TAG,"广告正在加载中...");
            return;
        }

        //设置模板宽高
        if (ScreenUtils.getScreenWidth() >= DensityUtils2.dp2px(mActivity.get(), 400.0F)) {
            //大屏：宽度按375dp的0.85计算，高宽比0.38888
            expectWidth=(int) (DensityUtils2.dp2px(mActivity.get(), 375.0F)*0.85);
            // The ratio 0.3888… is 7/18. With 3 px per dp, 375 dp is 1125 px; times 0.85 gives a
            // width of 956 and a height of 371.
            expectHeight= (int) (expectWidth*0.3888888888888889);
        } else {
            //小屏：占比0.85
            expectWidth= (int) (ScreenUtils.getScreenWidth()*0.85);
            // On a 1080 px wide screen the width is 918 and the height is 918 × 7/18 = 357.
            expectHeight= (int) (expectWidth*0.3888888888888889);
        }

        //1、加载广告位
        final AdPlatformAdapter adapter = new AdPlatformAdapter(
                mActivity.get(),
                AdConfig.mAdConfigBean.getFeedDialogID(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom());
        adapter.setSize(expectWidth,expectHeight);
        // maxHeight is in dp (110 by default) and is converted to pixels here, unlike the size set
        // on the line above.
        adapter.setMaxHeight(DensityUtils2.dp2px(mActivity.get(), maxHeight));
        adapter.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(AdError2 adError) {

                // Failure is reported to the delayed stat helper before the flag is cleared.
                DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.INFO_AD_FAIL.key,"");
                
                Logger.dTag(TAG,"广告加载失败："+adError.getErrorMsg());
                isLoading=false;
                adapter.destroy();
            }

            @Override
            public void onAdsLoaded(List<AdRenderer> list) {
                Logger.dTag(TAG,"广告加载成功："+list.size()+"个信息流广告");
                for (AdRenderer ad:list){
                    // Ads without a view are skipped and never reach the cache.
                    if(ad.getView()!=null){
                        renderAd(ad);
                    }
                }
                // The adapter is destroyed once each ad's render has been started; queued ads
                // arrive later through the layout callbacks.
                adapter.destroy();
                isLoading=false;
            }
        });
        adapter.setOffset(maxNum);
        isLoading=true;
        adapter.load();
    }

    private void tryLoadAd(){
        Logger.dTag(TAG,"尝试加载广告");
        if (mCachedAds.size()>= LOAD_VALVE){
            Logger.dTag(TAG,"广告充足，不需要加载广告");
            return;
        }
        Logger.dTag(TAG,"检测到广告不足，准备加载广告");
        loadAd();
    }

    //渲染广告
    private void renderAd(AdRenderer renderer){
        // The cache only receives an ad after its render succeeds, so every queued ad has a usable
        // view.
        renderer.bindLayout(new AdLayoutController() {
            @Override
            public void setScale(float scaleX, float scaleY) {//渲染成功回调
                Logger.dTag(TAG,"广告渲染成功,加入队列");
                mCachedAds.add(renderer);
                // The new ad goes to the waiting containers in map iteration order, one ad per
                // container.
                tryAddAdToViewGroup();
            }

            @Override
            public void refresh() {//点击X关闭
                Logger.dTag(TAG,"广告点击关闭");
                // The ad's parent is the container, which is collapsed to zero size and hidden
                // rather than removed.
                View view= (View) renderer.getView().getParent();
                if(view!=null){
                    view.getLayoutParams().height=0;
                    view.getLayoutParams().width=0;
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void release() {

            }

            @Override
            public void onShow(AdInfo adInfo) {
                // Tags the impression with whatever location the latest showAd call stored.
                adInfo.setHzPlaceId(adLocation);

                //每一条写入属性
                View viewParent= (View) renderer.getView().getParent();
                // Cached ads not yet placed have no parent, so no callback is reached for them.
                if(viewParent instanceof ViewGroup && viewParent.getTag() instanceof AdShowCallback){
                    AdShowCallback callback= (AdShowCallback) viewParent.getTag();
                    callback.onAdInfo(adInfo);
                }
                AdRiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onError(AdError2 adError) {
                Logger.dTag(TAG,"广告渲染失败");
                // A render failure is reported only if the ad already sits in a container; the ad
                // is never queued.
                View viewParent= (View) renderer.getView().getParent();
                if(viewParent instanceof ViewGroup && viewParent.getTag() instanceof AdShowCallback){
                    AdShowCallback callback= (AdShowCallback) viewParent.getTag();
                    callback.onRenderFail(adError);
                }
            }
        });
        renderer.render();
    }

    private void tryAddAdToViewGroup(){
        for (Map.Entry<Integer,ShownAd> entry:mShownAds.entrySet()){
            ShownAd preloadWrapper = entry.getValue();
            // Each waiting container polls one ad; once the queue runs out, the rest keep waiting
            // for the next render.
            if(preloadWrapper.ad==null){
                addAdToViewGroup(preloadWrapper.viewGroup);
            }
        }
    }

    public interface AdShowCallback{
        void onShown();
        void onAdInfo(AdInfo adInfo);//每一条 写入属性
        void onRenderFail(AdError2 adError);
    }

    /**
     * Pairs a container with the ad it shows; a null ad means it is still waiting.
     */
    public class ShownAd{
        ViewGroup viewGroup;
        AdRenderer ad;

        public ShownAd(ViewGroup container){
            viewGroup=container;
        }

        public ShownAd(ViewGroup container,AdRenderer ad){
            viewGroup=container;
            this.ad=ad;
        }
    }

    /**
     *  缓存广告达到此数量时不再加载
     */
    public static final int LOAD_VALVE=3;
    public static final int DEFAULT_WIDTH = 340;
    public static final int DEFAULT_HEIGHT = 112;
    /**
     * Interpreted as dp when passed to the adapter in loadAd.
     */
    public static final int MAX_HEIGHT= 110;
}
