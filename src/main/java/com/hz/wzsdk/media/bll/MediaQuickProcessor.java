/*
 * Routes quick-action module names to media features: the short-video push earn page, the KTZ
 * promotions web page, the Little Red earn page and web preloading. checkFragment compares
 * moduleName with four fixed names. A match either shows a ban dialog when BlackManager reports
 * the module banned, opens a fragment through startFragmentDefault with funcName, or preloads web
 * windows. Any other name returns false. canNavigate always returns false.
 */
package com.hz.wzsdk.media.bll;

import android.app.Activity;
import android.content.Context;

import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.hz.wzsdk.media.ktz.ui.KTZEarnFragment;
import com.hz.wzsdk.media.littlered.ui.LittleRedEarnFragment;

import java.util.List;

public class MediaQuickProcessor extends QuickRouter {

	@Override
	public boolean checkFragment(Context context, String moduleName,
								  String funcName, QuickManager.OperateListener operate) {
		// 赚钱-快推赚
		if ("OPEN_SHORTVIDEO_PUSHAD_EARN".equals(moduleName)) {
			// 快推赚功能黑名单禁用
			if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.KTZ_MONEY)) {
				// The ban tip is shown on the activity at the top of the stack, not on the passed
				// context. The branch then returns false, the same result as an unknown name.
				DialogManager.getInstance().showAdTips(ActivityStackManager2.getInstance().getTopActivity(), 1, 1, moduleName, BlackManager.BanTypeModule.FORBID_KTZ_REWARD.getCode(), "此设备存在异常，禁止使用该功能！");
				return false;
			}
			startFragmentDefault(
					KTZEarnFragment.newInstance(),
					new int[]{},
					funcName);
			return true;
		}
		// 快推赚-我的推广: the KTZ H5's own page of the user's promotions
		if ("OPEN_KTZ_MY_PROMOTE".equals(moduleName)) {
			// This uses the same KTZ_MONEY ban and FORBID_KTZ_REWARD code as the earn page above,
			// so one ban blocks both entries.
			if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.KTZ_MONEY)) {
				DialogManager.getInstance().showAdTips(ActivityStackManager2.getInstance().getTopActivity(), 1, 1, moduleName, BlackManager.BanTypeModule.FORBID_KTZ_REWARD.getCode(), "此设备存在异常，禁止使用该功能！");
				return false;
			}
			// The page URL is RouteKeys.ktzBaseUrl followed by "/myPromote".
			startFragmentDefault(WebViewFragment.newInstance(RouteKeys.ktzBaseUrl + "/myPromote", "我的推广"), new int[]{}, funcName);
			return true;
		}
		// 小红书推广
		if ("OPEN_LITTLE_RED_EARN".equals(moduleName)) {
			// 小红书黑名单禁用
			if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.RED_BOOK_MONEY)) {
				// After showing the tip, this branch returns true, so the name counts as handled
				// even though no page opens.
				DialogManager.getInstance().showAdTips(ActivityStackManager2.getInstance().getTopActivity(), 1, 1, moduleName, BlackManager.BanTypeModule.FORBID_RED_BOOK_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
				return true;
			}
			startFragmentDefault(
					LittleRedEarnFragment.newInstance(),
					new int[]{},
					funcName);
			return true;
		}
		// 预加载WEB页面
		if ("PRELOAD_WEB".equals(moduleName)) {
			List<String> preloadUrls = WebViewPreloader.getInstance().getPreloadUrls();
			// A null list and an empty list both fall back to the two built-in URLs. Otherwise
			// each configured URL gets one window; for example, three URLs open three windows.
			if (preloadUrls == null || preloadUrls.isEmpty()) {
				// 无配置时使用默认链接
				UiApi.getInstance().showPreloadWebWindow((Activity) context, "http://preload-one.example/#", 0);
				UiApi.getInstance().showPreloadWebWindow((Activity) context, "http://preload-two.example/#", 0);
			} else {
				for (String preloadUrl : preloadUrls) {
					UiApi.getInstance().showPreloadWebWindow((Activity) context, preloadUrl, 0);
				}
			}
			return true;
		}
		// Reached for any module name not matched above.
		return false;
	}

	@Override
	public boolean canNavigate() {
		return false;
	}
}
