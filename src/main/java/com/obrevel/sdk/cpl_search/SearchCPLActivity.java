/*
 * Provides a keyword search over a task list passed in through the launch intent, with a grid of
 * recommended tasks and a row of recent keywords. launchWithTasks puts both lists into the intent,
 * and onCreate reads them back, wires the views and restores the comma-joined history from default
 * shared preferences. A search moves the keyword to the front of searchHistory, redraws the
 * history chips and runs filterTasks. filterTasks fills matchedTasks through addMatchedTask, and
 * then either the result list or the empty view is shown. finish writes up to five history entries
 * back under the same preference key.
 */
package com.obrevel.sdk.cpl_search;

import lib.common.support.adapter.RecommendAdapter;
import app.ui.home.sdk.internal.TaskListAdapter;
import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import sdkbase.framework.core.activity.BaseActivity;
import app.imagezoom.config.AppContext;

public class SearchCPLActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;
    public View clearButton;
    public View searchButton;
    public RecyclerView resultList;
    public RecyclerView recommendList;
    public ArrayList<TaskBean> allTasks;
    public ArrayList<TaskBean> recommendTasks;
    /**
     * Reused across searches: filterTasks clears it first, and the same list instance is handed to
     * resultAdapter.
     */
    public ArrayList<TaskBean> matchedTasks = new ArrayList<>();
    public View emptyView;
    public TextView emptyTitle;
    public TaskListAdapter resultAdapter = new TaskListAdapter();
    public ViewGroup keyHistoryContainer;
    /**
     * Kept most recent first; onCreate may replace this list with the restored history.
     */
    public List<String> searchHistory = new ArrayList<>();

    public SearchCPLActivity() {
    }

    public static void launchWithTasks(Context context, ArrayList<TaskBean> tasks, ArrayList<TaskBean> recommend) {

        // With no tasks there is nothing to search, so the activity is not started; recommend is
        // passed on as-is and may be null.
        if (null == tasks || tasks.isEmpty()) {
            return;
        }

        Intent intent = new Intent(context, SearchCPLActivity.class);
        intent.putExtra("task_list", tasks);
        intent.putExtra("recommend_list", recommend);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.obrevel_activity_search_c_p_l);

        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setStatusBarDarkMode(this, true);


        this.searchInput = this.findViewById(R.id.et);
        this.clearButton = this.findViewById(R.id.btn_clear);
        this.searchButton = this.findViewById(R.id.btn_search);
        this.resultList = this.findViewById(R.id.obrevel_rv_result);
        this.recommendList = this.findViewById(R.id.rv_recommend);
        this.emptyView = this.findViewById(R.id.empty_view);
        this.emptyTitle = this.findViewById(R.id.tv_empty_title);
        this.keyHistoryContainer = this.findViewById(R.id.container_key_history);

        // These casts expect the ArrayList extras put by launchWithTasks; started any other way,
        // allTasks can be null and filterTasks would fail on it.
        this.allTasks = (ArrayList) this.getIntent().getSerializableExtra("task_list");
        this.recommendTasks = (ArrayList) this.getIntent().getSerializableExtra("recommend_list");
        this.resultList.setLayoutManager(new LinearLayoutManager(this));
        this.resultList.setAdapter(this.resultAdapter);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear button is shown only while the input holds at least one character.
            public void afterTextChanged(Editable s) {
                if (null != s && s.length() > 0) {
                    SearchCPLActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    SearchCPLActivity.this.clearButton.setVisibility(View.GONE);
                }

            }
        });
        this.recommendList.setLayoutManager(new GridLayoutManager(this, 4));
        this.recommendList.setAdapter((new RecommendAdapter()).withTasks(this.recommendTasks));

        // History is stored as one comma-joined string, e.g. "b,a" becomes ["b","a"].
        String key_history = PreferenceManager.getDefaultSharedPreferences(this).getString("cpl_search_key_history", "");
        if (!AppUtils2.isStringEmpty(key_history)){
            String[] key_split = key_history.split(",");
            // Wrapped in a new ArrayList because Arrays.asList is fixed-size, and onClick later
            // removes and inserts entries.
            searchHistory = new ArrayList<>(Arrays.asList(key_split));
        }

        // Runs even with empty history so the container starts with no chips.
        this.refreshHistoryViews();
    }

    @Override
    public void finish() {
        super.finish();

        // For history [c,b,a,d,e,f] the loop builds "c,b,a,d,e," from the first five entries, and
        // substring drops the trailing comma to give "c,b,a,d,e".
        String values = "";
        for(int i = 0; i < searchHistory.size() && i < 5; i++ ){
            values = values + searchHistory.get(i) + ",";
        }

        // With empty history nothing is written, so any value saved earlier stays in preferences.
        if (!AppUtils2.isStringEmpty(values)){
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("cpl_search_key_history", values.substring(0, values.length()-1)).apply();
        }
    }

    public void refreshHistoryViews(){
        // Clears old chips first so each rebuild does not stack duplicates.
        this.keyHistoryContainer.removeAllViews();
        int count = 0;

        for (final String keyword : searchHistory) {

            count = count + 1;
            // Caps the chips at five, matching the five entries finish keeps.
            if (count > 5){
                break;
            }

            TextView textView = new TextView(this);
            // 13dp horizontal and 4dp vertical padding around each chip's text.
            textView.setPadding(DisplayHelper.getInstance().dpToPx(13),DisplayHelper.getInstance().dpToPx(4),DisplayHelper.getInstance().dpToPx(13),DisplayHelper.getInstance().dpToPx(4));
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setBackgroundResource(R.drawable.round_f6f6f6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayHelper.getInstance().dpToPx(4);
            layoutParams.topMargin = DisplayHelper.getInstance().dpToPx(15);
            layoutParams.rightMargin = DisplayHelper.getInstance().dpToPx(4);
            layoutParams.bottomMargin = DisplayHelper.getInstance().dpToPx(15);
            textView.setLayoutParams(layoutParams);
            textView.setText(keyword);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchInput.setText(keyword);
                    // Reuses the search-button path, so tapping a chip also moves that keyword to
                    // the front of the history.
                    searchButton.performClick();
                }
            });
            keyHistoryContainer.addView(textView);
        }
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.btn_finish) {
            this.finish();
        } else if (id == R.id.btn_clear) {
            // Clearing brings back the history row and hides both the result list and the empty
            // view.
            this.searchInput.setText((CharSequence)null);
            this.keyHistoryContainer.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.resultList.setVisibility(View.GONE);
        } else if (id == R.id.btn_search) {

            String keyword = this.searchInput.getText().toString();
            // An empty keyword only shows a toast; history and results are left unchanged.
            if (AppUtils2.isStringEmpty(keyword)){
                AppContext.showToast( "请输入搜索关键词");
            } else {

                // The history row stays hidden while results or the empty view are shown, until
                // clear is pressed.
                keyHistoryContainer.setVisibility(View.GONE);

                // Remove then insert at 0 keeps each keyword once, most recent first: [a,b,c]
                // searched with b becomes [b,a,c].
                this.searchHistory.remove(keyword);
                this.searchHistory.add(0,keyword);
                refreshHistoryViews();

                this.filterTasks(keyword);
                if (null != this.matchedTasks && !this.matchedTasks.isEmpty()) {
                    this.emptyView.setVisibility(View.GONE);
                    this.resultList.setVisibility(View.VISIBLE);
                    this.resultAdapter.setTasks(this.matchedTasks);

                } else {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.resultList.setVisibility(View.GONE);
                    // The empty message includes the keyword that found nothing.
                    this.emptyTitle.setText("未找到“" + keyword + "”相关的高额任务哦");
                }

            }
        }

    }

    // Exact name matches come first, then partial matches.
    public void filterTasks(String keyword) {
        // Cleared so results from the previous keyword do not carry over.
        this.matchedTasks.clear();
        Iterator iterator = this.allTasks.iterator();

        TaskBean taskBean;
        while(iterator.hasNext()) {
            taskBean = (TaskBean)iterator.next();
            // Exact, case-sensitive equality on app_name.
            if (taskBean.app_name.equals(keyword)) {
                this.addMatchedTask(taskBean);
            }
        }

        iterator = this.allTasks.iterator();

        while(iterator.hasNext()) {
            taskBean = (TaskBean)iterator.next();
            // contains also matches the exact hits again, and addMatchedTask drops those repeats.
            // For keyword "Go" and names "Go Kart", "Go", the result is "Go", then "Go Kart".
            if (taskBean.app_name.contains(keyword)) {
                this.addMatchedTask(taskBean);
            }
        }

    }

    // Adds the task unless one with the same task_id is already matched.
    public void addMatchedTask(TaskBean taskBean) {
        boolean exists = false;
        // A linear scan per add, so the cost grows with the square of the number of matches.
        Iterator iterator = this.matchedTasks.iterator();

        TaskBean bt;
        while(iterator.hasNext()) {
            bt = (TaskBean)iterator.next();
            if (bt.task_id.equals(taskBean.task_id)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            this.matchedTasks.add(taskBean);
        }

    }
}
