/*
 * Shows a centered exit dialog that the back key and outside taps cannot close, with a 4-column
 * grid of feature entries and exit and go-earn buttons. initView binds the views and calls
 * loadFuncList, which either reuses the static cache or requests the entry list on the network
 * executor. On success it drops entries tagged by AdRiskManager, caches the first group, and
 * refreshFuncList then hides the entry matching this dialog's funcOpt and shows either the grid or
 * the tip text. The exit button and the grid items dismiss the dialog and run the finish callback,
 * and a grid item also launches its feature. Every dismissal then asks DialogApi to show its
 * activity dialog on the host activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.adapter.H5StyleExitAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc: H5样式的退出弹窗
 */
public class H5StyleExitDialog extends AdDialog {

	/**
	 * Shared by every instance in the process. The first successful load fills it, later dialogs
	 * reuse it without a request, and refreshFuncList filters a copy so the cache stays intact.
	 */
	private static FuncInletListBean.FuncInletBeanList cachedFuncList;

	private TextView exitView;

	private TextView goEarnView;

	private TextView tipsView;

	private LinearLayout tipsLayout;

	private RecyclerView recyclerView;

	private H5StyleExitAdapter adapter;

	private OnFinishCallback finishListener;

	/**
	 * Feature key passed in by the caller; refreshFuncList removes the first cached entry whose
	 * funcOpt equals it.
	 */
	private String funcOpt;

	public H5StyleExitDialog(Activity activity, String funcOpt, OnFinishCallback listener) {
		super(activity, 0L);
		this.finishListener = listener;
		this.funcOpt = funcOpt;

		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setWindowParams(Gravity.CENTER, 0.85f);
	}

	private void refreshFuncList() {
		// Only the first match is removed, and it is removed from a copy of the shared cached list.
		// An entry with a null funcOpt throws here; that is logged and rendering still goes ahead.
		List<FuncInletListBean.FuncInletBean> funcList = cachedFuncList.getFuncList() == null ? null : new ArrayList<>(cachedFuncList.getFuncList());
		try {
			for (int i = 0; i < funcList.size(); i++) {
				if (funcList.get(i).getFuncOpt().equals(funcOpt)) {
					funcList.remove(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: if the cache holds [A, B] and funcOpt is A, only B is shown with the tips
		// layout. If the cache holds only [A], the list ends up empty, so the tip text replaces
		// the grid.
		if (funcList != null && funcList.size() > 0) {
			adapter.replaceAll(funcList);
			tipsLayout.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * A request is made only when there is no cached group or its list is null or empty. Otherwise
	 * rendering happens at once from the cache.
	 */
	private void loadFuncList() {
		if (cachedFuncList == null || cachedFuncList.getFuncList() == null || cachedFuncList.getFuncList().size() <= 0) {
			CommonObserver<ResultBean> listener = new CommonObserver<ResultBean>() {
				@Override
				public void onSuccess(ResultBean result) {
					super.onSuccess(result);
					// On an error result only the message is toasted, and the views keep the state
					// the layout gave them.
					if (!result.getError()) {
						FuncInletListBean listBean = result.getJavaBean(FuncInletListBean.class);
						if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
							if (listBean.getList().get(0).getFuncList() != null) {
								// Entries are removed in place from the response's first group
								// before it is cached, so later dialogs reuse the filtered list.
								// Any other groups are ignored.
								Iterator<FuncInletListBean.FuncInletBean> funcList = listBean.getList().get(0).getFuncList().listIterator();
								while (funcList.hasNext()) {
									FuncInletListBean.FuncInletBean bean = funcList.next();
									// An entry is dropped when its own funcOpt is an app tag, or
									// when it is NOVICE_RED and the noNewRedPacket tag is present.
									if (AdRiskManager.getInstance().hasAppTag(bean.getFuncOpt()) || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(bean.getFuncOpt()))) {
										funcList.remove();
									}
								}
								// The cache is assigned before refreshFuncList because that method
								// reads the static field rather than the response.
								cachedFuncList = listBean.getList().get(0);
								refreshFuncList();
							} else {
								// The cache stays unset here, so the next dialog sends the request
								// again.
								tipsLayout.setVisibility(View.GONE);
								tipsView.setVisibility(View.VISIBLE);
								recyclerView.setVisibility(View.GONE);
							}
						} else {
							tipsLayout.setVisibility(View.GONE);
							tipsView.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
					} else {
						ToastUtils.toast(result.getMsg());
					}
				}

				@Override
				public void onFail(String msg) {
					super.onFail(msg);
					ToastUtils.toast(msg);

				}

				@Override
				public void onSubscribe(Disposable d) {
					super.onSubscribe(d);
				}
			};

			AppExecutors.getInstance().executeNetwork(new Runnable() {
				@Override
				public void run() {
					Map<String, Object> params = new HashMap<>();
					// The category key comes from the global content config, and HttpParamUtils
					// adds the common request parameters around it.
					params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getSmall_program_exit_box());
					//执行调用
					HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).
							listEnter(HttpParamUtils.buildCommonParams(params)), listener);
				}
			});
		} else {
			refreshFuncList();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_h5_styly_exit;
	}

	@Override
	protected void initView() {
		recyclerView = findViewById(R.id.rv_list);
		exitView = findViewById(R.id.tv_exit);
		goEarnView = findViewById(R.id.tv_go_earn);
		tipsView = findViewById(R.id.tv_tips);
		tipsLayout = findViewById(R.id.ll_tips);

		// Four columns, so entries fill rows of four.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		adapter = new H5StyleExitAdapter();
		recyclerView.setAdapter(adapter);
		loadFuncList();
	}

	protected boolean isTransparentBackground() {
		return false;
	}

	@Override
	protected boolean shouldShowClose() {
		return false;
	}

	@Override
	protected void initData() {
		exitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastDoubleClick(v)) {
					return;
				}
				// Dismissing and running the finish callback happen together and only when a
				// callback was supplied.
				if (finishListener != null) {
					dismiss();
					finishListener.onFinish();
				}
			}
		});

		goEarnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the dialog; the finish callback is not run, so the caller is not
				// told to finish.
				dismiss();
			}
		});

		adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
			@Override
			public void onItemClick(View view, FuncInletListBean.FuncInletBean data, int pos) {
				if (ClickUtils.isFastDoubleClick(view)) {
					return;
				}
				// The dialog closes and the callback runs before the feature starts. The feature
				// launch below runs whether or not a callback exists.
				if (finishListener != null) {
					dismiss();
					finishListener.onFinish();
				}
				QuickManager.INSTANCE.startWithAndroid(activityRef.get(), data.getFuncOpt(), data.getFuncParam());
			}
		});
	}

	@Override
	protected boolean isAnimationEnabled() {
		return false;
	}

	@Override
	public void dismiss() {
		// Runs for every close path, including go-earn, so the activity dialog follows any
		// dismissal.
		super.dismiss();
		DialogApi.getInstance().showActivityChap(activityRef.get());
	}

	public interface OnFinishCallback {
		void onFinish();
	}
}
