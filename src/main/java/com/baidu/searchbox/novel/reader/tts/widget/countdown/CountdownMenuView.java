/*
 * Hosts the countdown list inside a popup menu and exposes it through the ThemedDialog calls. On
 * the theme-change callback it creates the presenter once, rooted at the content view of the top
 * activity. It then shows the menu and resets the CountdownView inside it, so the row matching the
 * stored state is selected. dismiss hides the popup only if it was ever created.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

import app.novel.shelf.NovelShelfUtils;
import app.novel.tts.dialog.ThemedDialog;
import novel.menu.popup.BaseMenuPopup;

/**
 * 倒计时菜单，包括不开启和定时选项
 */
public class CountdownMenuView implements ThemedDialog {

	public Context context;
	
	public CountdownMenuView(Context context) {
		this.context = context;
	}
	
	@Override
	public void onThemeChanged() {
		View decorView = NovelShelfUtils.getTopActivity().getWindow().getDecorView();
		View rootView=decorView.findViewById(android.R.id.content);
		// The presenter, and with it the menu view and its CountdownView, is built on the first
		// call and reused afterwards.
		if (presenter == null) {
			presenter = new CountdownMenuPresenter(context, rootView);
		}

		presenter.showMenu();
		// The cast holds because createMenuView returns a BaseCountdownMenuView.
		View countdownView = ((BaseCountdownMenuView) presenter.menuView).getContentView();
		if (countdownView instanceof CountdownView) {
			((CountdownView)countdownView).reset();
		}
	}

	@Override
	public void dismiss() {
		if (presenter != null) {
			presenter.hideMenu(true);
		}
	}
	
	
	@Override
	public boolean isNightMode() {
		if (presenter!=null)
			return presenter.isShowing();
	    return false;
	}


    public CountdownMenuPresenter presenter;

    static class CountdownMenuPresenter extends BaseMenuPopup {

		public CountdownMenuPresenter(Context context, View rootV) {
			super(context, rootV);
		}

		@Override
		public BaseMenuView createMenuView() {
			View countdownView = new BaseCountdownMenuView(context);
			return (BaseMenuView)countdownView;
		}

    }

	static class BaseCountdownMenuView extends BaseMenuView {

		public BaseCountdownMenuView(Context context) {
			super(context, null, 0);
			View countdownView = new CountdownView(context, null, 0);
	        setContentView(countdownView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
			cancelButton.setText("关闭");
		}
	}
}
