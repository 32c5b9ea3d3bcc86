/*
 * Game search screen. A query typed in the field or picked from history runs startSearch, which
 * hides the keyboard, shows loading, asks the injected presenter to search and records the keyword
 * in history. The presenter answers through onSearchResult or onSearchNull, and these switch
 * between the history, result and no-result panels so that one of them shows at a time. History is
 * a most-recent-first list of at most 12 keywords. It is saved as JSON through SPUtils and reread
 * after each change. Tapping a result tags its entry location and opens the game details page.
 */
package com.hz.mobile.game.sdk.ui.fragments.search;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.presenter.search.SearchPresenter;
import com.hz.mobile.game.sdk.view.search.SearchView;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.ui.adapter.search.GameSearchHistoryAdapter;
import com.hz.mobile.game.sdk.ui.adapter.search.GameSearchResultAdapter;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏搜索
 */
public class GameSearchFragment extends BaseCoreFragment
		implements SearchView {

	private EditText mEdSearch;
	private TextView mTvSearch;
	private RelativeLayout mRlBack;
	private ImageView mIvTrash, mIvClear;
	private RecyclerView mRcvHistory, mRcvResult;
	private GameSearchHistoryAdapter mSHistoryAdapter;
	private GameSearchResultAdapter mResultAdapter;
	private FlexboxLayoutManager mHistoryManager;
	private LinearLayoutManager mResultManager;
	/**
	 * Most recent keyword first. getSearchHistory replaces this list from storage, so
	 * addSearchHistory allows for it being null.
	 */
	private List<String> searchHistory = new ArrayList<>();
	private RelativeLayout rlHistory, rlResult, rlNull;

	@Inject
	private SearchPresenter mPresenter;

	/**
	 * Limits the number of stored keywords, and is applied only when a new keyword is added.
	 */
	private final int SEARCH_MAX = 12;// 最大搜索

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_game_search;
	}

	@Override
	protected void initData() {
	}

	public void setAdaptation() {
		View iv_space = findViewById(R.id.ic_space);
		// The spacer is hidden only when the SDK type is 2, and shown for every other type.
		if (ContentConfig.getWz_sdk_type() == 2) {
			iv_space.setVisibility(View.GONE);
		} else {
			iv_space.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		mEdSearch = (EditText) findViewById(R.id.ed_search);
		mTvSearch = (TextView) findViewById(R.id.ctv_search);
		mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
		mIvTrash = (ImageView) findViewById(R.id.iv_trash);
		mIvClear = (ImageView) findViewById(R.id.iv_clear);
		mRcvHistory = (RecyclerView) findViewById(R.id.rcv_history);
		mRcvResult = (RecyclerView) findViewById(R.id.rcv_search_result);
		rlHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
		rlResult = (RelativeLayout) findViewById(R.id.rl_search_result);
		rlNull = (RelativeLayout) findViewById(R.id.rl_search_null);
		mSHistoryAdapter = new GameSearchHistoryAdapter();
		mHistoryManager = new FlexboxLayoutManager(getActivity());
		mHistoryManager.setFlexDirection(FlexDirection.ROW);
		mHistoryManager.setFlexWrap(FlexWrap.WRAP);
		mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
		mRcvHistory.setLayoutManager(mHistoryManager);
		mRcvHistory.setAdapter(mSHistoryAdapter);

		mResultAdapter = new GameSearchResultAdapter(getActivity());
		mResultManager = new LinearLayoutManager(getActivity());
		mRcvResult.setLayoutManager(mResultManager);
		mRcvResult.setAdapter(mResultAdapter);
		setAdaptation();

		// Limits a query to 20 characters.
		mEdSearch.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}

	@Override
	protected void initListener() {
		super.initListener();
		mRlBack.setOnClickListener(this::onBackClick);
		mIvClear.setOnClickListener(this::onClearClick);
		mEdSearch.setOnFocusChangeListener(this::onSearchFocusChange);
		mTvSearch.setOnClickListener(this::onSearchClick);
		mEdSearch.setOnEditorActionListener(this::onEditorAction);
		mEdSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE keeps the icon's space in the layout, unlike GONE.
				if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
					mIvClear.setVisibility(View.INVISIBLE);
				} else {
					mIvClear.setVisibility(View.VISIBLE);
				}
			}
		});
		mEdSearch.setFocusable(true);
		mEdSearch.setFocusableInTouchMode(true);
		mEdSearch.requestFocus();
		// The keyboard request is posted 300 ms after focus is taken, not made at once.
		postDelayed(() -> showKeyboard(), 300);

		mIvTrash.setOnClickListener(this::onTrashClick);
		mSHistoryAdapter.setOnItemClickListener(this::onHistoryItemClick);
		mResultAdapter.setOnItemClickListener(this::onResultItemClick);
	}

	@Override
	protected void onFirstLoadRemoteData() {
		super.onFirstLoadRemoteData();
		// The first load starts on the history panel, with the result and no-result panels hidden.
		rlHistory.setVisibility(View.VISIBLE);
		rlResult.setVisibility(View.GONE);
		rlNull.setVisibility(View.GONE);
		getSearchHistory();
	}

	private void onBackClick(View v) {
		KeyboardUtils.hideSoftInput(mEdSearch);
		pop();
	}

	private void onClearClick(View v) {
		// Clearing the text returns to the same state as the first load, with history reread from
		// storage.
		mEdSearch.setText("");
		rlHistory.setVisibility(View.VISIBLE);
		rlResult.setVisibility(View.GONE);
		rlNull.setVisibility(View.GONE);
		getSearchHistory();
	}

	private void onSearchFocusChange(View v, boolean hasFocus) {
		EditText edSearch = (EditText) v;
		if (!hasFocus) {
			KeyboardUtils.hideSoftInput(mEdSearch);

		} else {
			// The hint is shown only while the field is empty.
			if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
				edSearch.setHint(ResUtils.getString(R.string.wz_mobile_search_game));
			} else {
				edSearch.setHint("");
			}
		}
	}

	private void onSearchClick(View v) {
		startSearch();
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search, and both paths return false.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			startSearch();
			return false;
		}
		return false;
	}

	private void onTrashClick(View v) {
		clearSearchHistory();
	}

	private void onHistoryItemClick(View v, String obj, int position) {
		mEdSearch.setText(obj);
		// Moves the caret to the end of the filled-in keyword before searching.
		mEdSearch.setSelection(obj.length());
		startSearch();
	}

	private void onResultItemClick(View v, GameSearchListBean.XadBean obj, int position) {
		// Tags the entry location as search, keyed by the item's id, before the details page
		// opens.
		PutStatHelper.getInstance().setEntryLoc(obj.getXadId(),
		PutStatHelper.PutStatGameMenu.WZGAME_SEARCH.index);
		QuickManager.INSTANCE.startWithAndroid(mContext,
				"GAME_GAME_DETAILS", obj.getXadId());
	}

	public void startSearch() {
		KeyboardUtils.hideSoftInput(mEdSearch);
		String keyWords = mEdSearch.getText().toString();

		// An empty field with isAutoSearch set returns silently and clears the flag, while an
		// empty field from the user gets a toast. In neither case is a request sent or history
		// changed.
		if (TextUtils.isEmpty(keyWords)) {
            if (isAutoSearch) {
            	isAutoSearch = false;
            	return;
			}
		    ToastUtils.toast("您没有输入搜索内容呢!");
			return ;
		}

		showLoading();
		mPresenter.searchGames(keyWords);
		// History is updated as soon as the request is sent, whatever the result turns out to be.
		addSearchHistory(keyWords);
	}

	/**
	 * 【添加搜索历史】
	 * 
	 * @param keyWords
	 */
	public void addSearchHistory(String keyWords) {
		// -1 means the keyword is not in history. A list that was just created is empty, so the
		// lookup is skipped.
		int location = -1;
		if (searchHistory == null) {
			searchHistory = new ArrayList();
		} else {
			location = searchHistory.indexOf(keyWords);
		}

		// 是否存在
		if (location != -1) {
			// Shifts the entries before the match down one place and then puts the keyword first.
			// For example, [a, b, c] searching c becomes [c, a, b]. The size does not change, so
			// no trimming is needed.
			for (int i = location; i > 0; i--) {
				searchHistory.set(i, searchHistory.get(i - 1));
			}
			searchHistory.set(0, keyWords);
		} else {
			// A new keyword goes to the front. If that makes 13 entries, the oldest one is cut so
			// 12 remain.
			searchHistory.add(0, keyWords);
			if (searchHistory.size() > SEARCH_MAX) {
				searchHistory = searchHistory.subList(0, SEARCH_MAX);
			}
		}
		String jsonString = JsonUtils.parseObj2Json(searchHistory);
		SPUtils.put("GameSearchHistory", "history", jsonString);
		// Reading back what was just saved keeps the adapter in step with storage.
		getSearchHistory();
	}

	/**
	 * 获取搜索历史数据
	 */
	@SuppressWarnings("unchecked")
	public void getSearchHistory() {
		String jsonString = SPUtils.getString("GameSearchHistory", "history", "");
		searchHistory = JsonUtils.parseJson2Obj(jsonString, new TypeToken<List<String>>() {
		});
		mSHistoryAdapter.replaceAll(searchHistory);
	}

	public void clearSearchHistory() {
		// Storage is overwritten with an empty string, and the adapter is emptied by passing null.
		SPUtils.put("GameSearchHistory", "history", "");
		if (searchHistory != null) {
			searchHistory.clear();
		}
		mSHistoryAdapter.replaceAll(null);
	}

	private void showKeyboard() {
		KeyboardUtils.showSoftInput(mEdSearch);
	}

	private boolean isAutoSearch = false;

	@Override
	public void onSupportVisible(boolean isVisible) {
		super.onSupportVisible(isVisible);
		// Each visibility callback reruns the current query, and the flag stops an empty field
		// from showing the toast. It is reset afterwards because startSearch clears it only on the
		// empty path.
		isAutoSearch = true;
		startSearch();
		isAutoSearch = false;
		DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_SEARCH.key);
	}

	@Override
	public void onSearchResult(GameSearchListBean bean) {
		hideLoading();
		hideErrorView();
		// The new results replace the old list entirely, and then the result panel becomes the
		// only one visible.
		mResultAdapter.replaceAll(bean.getXadList());
		rlHistory.setVisibility(View.GONE);
		rlResult.setVisibility(View.VISIBLE);
		rlNull.setVisibility(View.GONE);
	}

	@Override
	public void onSearchNull() {
		hideLoading();
		hideErrorView();
		rlHistory.setVisibility(View.GONE);
		rlResult.setVisibility(View.GONE);
		rlNull.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mResultAdapter != null) {
			mResultAdapter.destroyAd();
		}

	}
}
