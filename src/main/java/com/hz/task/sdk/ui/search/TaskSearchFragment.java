/*
 * Search screen for tasks. The user types a keyword of at most 20 characters and submits it by the
 * search button, the keyboard's search action, a history chip or pull-to-refresh. startSearch
 * sends it to the injected presenter and saves it into a persisted list of recent keywords. The
 * presenter answers through onSearchResult or onSearchNull, which stop the loading and refresh
 * indicators and switch between three panels (history, results and no-match), leaving one visible.
 * lastSearchKey ties the refresh gesture to the query last sent, and the history list lives both
 * in memory and as JSON in a ConfigStore.
 */
package com.hz.task.sdk.ui.search;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.search.TaskSearchHistoryAdapter;
import com.hz.task.sdk.adapter.search.TaskSearchResultAdapter;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchFragment extends BaseCoreFragment implements TaskSearchView {

    @Inject
    private TaskSearchPresenter mPresenter;

    private LinearLayoutManager mResultManager;
    private RecyclerView mRcvResult;
    private TaskSearchResultAdapter mResultAdapter;
    /**
     * Query most recently sent by startSearch. afterTextChanged enables pull-to-refresh only while
     * the field holds exactly this text, so a refresh repeats the search on screen.
     */
    private String lastSearchKey;

    private RelativeLayout mRlBack, rlHistory, rlResult, rlNull;

    private ImageView mIvTrash, mIvClear;

    private SwipeRefreshLayout mRefreshLayout;

    private TaskSearchHistoryAdapter mSHistoryAdapter;

    private FlexboxLayoutManager mHistoryManager;

    private RecyclerView mRcvHistory;

    /**
     * In-memory copy of the saved recent keywords, newest first. getSearchHistory replaces it with
     * whatever the stored JSON parses to, so the methods that use it check it for null.
     */
    private List<String> searchHistory = new ArrayList<>();

    private EditText mEdSearch;

    private TextView mTvSearch;

    /**
     * Cap on stored history entries; addSearchHistory trims anything past the twelfth.
     */
    private  final int SEARCH_MAX = 12;


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_search;
    }

    @Override
    protected void initView() {
        mEdSearch = (EditText) findViewById(R.id.ed_search);
        mTvSearch = (TextView) findViewById(R.id.tv_fragment_task_search);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mIvTrash = (ImageView) findViewById(R.id.iv_trash);

        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_refresh);
        mRcvHistory = (RecyclerView) findViewById(R.id.rcv_history);
        mRcvResult = (RecyclerView) findViewById(R.id.rcv_search_result);
        rlHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
        rlResult = (RelativeLayout) findViewById(R.id.rl_search_result);
        rlNull = (RelativeLayout) findViewById(R.id.rl_search_null);
        mSHistoryAdapter = new TaskSearchHistoryAdapter();
        mHistoryManager = new FlexboxLayoutManager(getActivity());
        mHistoryManager.setFlexDirection(FlexDirection.ROW);
        mHistoryManager.setFlexWrap(FlexWrap.WRAP);
        mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvHistory.setLayoutManager(mHistoryManager);
        mRcvHistory.setAdapter(mSHistoryAdapter);
        mResultAdapter = new TaskSearchResultAdapter(getActivity());
        mResultManager = new LinearLayoutManager(getActivity());
        mRcvResult.setLayoutManager(mResultManager);
        mRcvResult.setAdapter(mResultAdapter);
        setAdaptation();
        // Limits typed keywords to 20 characters, which also bounds each history entry, since
        // every entry comes from this field.
        mEdSearch.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlBack.setOnClickListener(v -> onBackClick(v));
        mIvClear.setOnClickListener(v -> onClearClick(v));
        mEdSearch.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        mTvSearch.setOnClickListener(v -> onSearchClick(v));
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh with an empty field is cancelled at once so the spinner does not hang.
                // Otherwise the spinner stays on until onSearchResult or onSearchNull turns it
                // off.
                if (!TextUtils.isEmpty(mEdSearch.getText().toString())) {
                    mRefreshLayout.setRefreshing(true);
                    startSearch();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }

            }
        });


        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the refresh gesture in step with lastSearchKey. For example, after a
                // search for "abc", typing "abcd" disables refresh, and deleting back to "abc"
                // enables it again. The clear icon shows only when there is text.
                String searchKey = mEdSearch.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    mRefreshLayout.setEnabled(false);
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    if (searchKey.equals(lastSearchKey)) {
                        mRefreshLayout.setEnabled(true);
                    } else {
                        mRefreshLayout.setEnabled(false);
                    }

                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        mEdSearch.requestFocus();
        //弹出输入法
        postDelayed(() -> showSoftKeyboard(), 300);
        mIvTrash.setOnClickListener(v -> onTrashClick(v));
        // A history chip click refills the field and runs the same search as the button.
        mSHistoryAdapter.setOnItemClickListener((v, data, position) -> onHistoryItemClick(v, data, position));
        mResultAdapter.setOnItemClickListener((v, data, position) -> onResultItemClick(v, data, position));
    }

    /**
     * Back works in two steps. With text in the field, it clears the query and returns to the
     * history panel. With an empty field, it hides the keyboard and leaves the screen through
     * pop().
     */
    private void onBackClick(View v) {
        if (!TextUtils.isEmpty(mEdSearch.getText().toString())) {
            mEdSearch.setText("");
            rlHistory.setVisibility(View.VISIBLE);
            rlResult.setVisibility(View.GONE);
            rlNull.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideSoftInput(mEdSearch);
            pop();
        }
    }

    /**
     * Records the tapped item's xad id under the search menu tag before opening the TASK_DETAILS
     * route for that id.
     */
    private void onResultItemClick(View v, TaskSearchListBean.XadBean data, int postion) {
        //打开任务详情页面
        PutStatHelper.getInstance().setAdId(data.getXadId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_SEARCH.index);
        QuickManager.INSTANCE.startWithAndroid(mContext, "TASK_DETAILS", data.getXadId());
    }

    /**
     * Only the keyboard's search action starts a search. Returning false leaves the event
     * unconsumed, so the editor's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
        }
        return false;
    }

    private void onSearchClick(View v) {
        //开始搜索
        startSearch();

    }

    private void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(mEdSearch);
    }


    /**
     * The placeholder text shows only while the field is focused and empty; losing focus hides the
     * keyboard.
     */
    private void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            String keyword = mEdSearch.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                editText.setHint("搜索任务名称");
            } else {
                editText.setHint("");
            }
        } else {
            KeyboardUtils.hideSoftInput(mEdSearch);
        }
    }

    /**
     * Puts the chosen keyword in the field with the cursor at its end, then fires the search
     * button's click listener, which calls startSearch. That search also moves the keyword to the
     * front of the history.
     */
    private void onHistoryItemClick(View v, String data, int postion) {
        mEdSearch.setText(data);
        mEdSearch.setSelection(data.length());
        showSoftKeyboard();
        mTvSearch.callOnClick();
    }

    /**
     * Unlike onBackClick, this only resets the query and panels and never leaves the screen.
     */
    private void onClearClick(View v) {
        mEdSearch.setText("");
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
    }

    private void onTrashClick(View v) {
        clearSearchHistory();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the adapter.
        if (mResultAdapter != null) {
            mResultAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load starts on the history panel and fills the chips from storage.
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }


    /**
     * Reads the JSON list stored under the key history in the TaskSearchHistory store and swaps
     * both searchHistory and the chip adapter to it. addSearchHistory calls this after each save,
     * so the chips show what was just written.
     */
    public void getSearchHistory() {
        ConfigStore store = ConfigStore.getStore("TaskSearchHistory");
        String strJson = store.getString("history");
        searchHistory = JsonUtils.parseJson2Obj(strJson, new TypeToken<List<String>>() {
        });
        mSHistoryAdapter.replaceAll(searchHistory);
    }

    /**
     * Moves the keyword to the front without duplicating it, saves the list as JSON and reloads
     * it. For an existing entry, each earlier item is copied one slot right: with [a, b, c] and
     * keyword c at index 2, slot 2 gets b, slot 1 gets a, then slot 0 gets c, giving [c, a, b]. A
     * new keyword is inserted at index 0; if that makes 13 entries, only the first 12 are kept,
     * dropping the oldest.
     */
    public void addSearchHistory(String keyword) {
        int index = -1;
        // A null list is replaced by an empty one and index stays -1, so the keyword takes the
        // insert branch.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        } else {
            index = searchHistory.indexOf(keyword);
        }
        if (index != -1) {
            for (int i = index; i > 0; i--) {
                searchHistory.set(i, searchHistory.get(i - 1));
            }
            searchHistory.set(0, keyword);
        } else {
            searchHistory.add(0, keyword);
            if (searchHistory.size() > SEARCH_MAX) {
                searchHistory = searchHistory.subList(0, SEARCH_MAX);
            }
        }
        String strJson = JsonUtils.parseObj2Json(searchHistory);
        ConfigStore store = ConfigStore.getStore("TaskSearchHistory");
        store.putString("history", strJson);
        getSearchHistory();
    }

    /**
     * Overwrites the stored value with an empty string rather than removing the key, empties the
     * in-memory list if there is one, and clears the chips.
     */
    public void clearSearchHistory() {
        ConfigStore store = ConfigStore.getStore("TaskSearchHistory");
        store.putString("history", "");
        if (searchHistory != null) {
            searchHistory.clear();
        }
        mSHistoryAdapter.replaceAll(null);
    }

    @Override
    public void onSearchResult(TaskSearchListBean searchBean) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideLoading();
        mResultAdapter.replaceAll(searchBean.getXadList());
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        rlNull.setVisibility(View.GONE);
    }

    @Override
    public void onSearchNull() {
        hideLoading();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.VISIBLE);
    }

    /**
     * Empty input stops with a toast before anything changes. During a pull-to-refresh the swipe
     * spinner already shows, so the loading view is skipped. lastSearchKey is set and refresh
     * enabled before the request, so the text watcher's check matches. The keyword is saved to
     * history as soon as the request is handed to the presenter, whatever the response.
     */
    public void startSearch() {
        String keyword = mEdSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.toast("您没有输入搜索内容呢！");
            return;
        }
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }

        lastSearchKey = keyword;
        mRefreshLayout.setEnabled(true);
        mPresenter.searchTask(keyword);
        addSearchHistory(keyword);
    }

    @Override
    public void onSupportVisible(boolean isFirstShowing) {
        super.onSupportVisible(isFirstShowing);
        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SEARCH.key);
    }


    /**
     * Called from initView once the views are bound; the ic_space view is shown for every SDK type
     * other than 2.
     */
    public void setAdaptation() {
        View viewById = findViewById(R.id.ic_space);
        if (ContentConfig.getWz_sdk_type() == 2) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
    }
}
