package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.module.aso.ASO_PermissionsTipsActivity;
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity;
import com.yj.zbsdk.module.aso.ASO_TaskHomeActivity;
import com.yj.zbsdk.module.zb.ZB_BrowsingHistoryActivity;
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity;
import com.yj.zbsdk.module.zb.ZB_MoreCvaluationActivity;
import com.yj.zbsdk.module.zb.ZB_MyAttentionActivity;
import com.yj.zbsdk.module.zb.ZB_MyFansActivity;
import com.yj.zbsdk.module.zb.ZB_MyTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The labor key OPEN_HELPOTHER_EARN installs and starts the yj task SDK, which opens its task hall
 * listing the task server's tasks; a task opens its details, and taking it takes one place.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbSdkTest extends BackendTestBase {

    @Test
    public void helpKeyOpensTheTaskHallWithTheServersTasks() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/zbsdk")));
        Application app = RuntimeEnvironment.getApplication();

        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, "OPEN_HELPOTHER_EARN");
        Intent hallIntent = AppRun.waitFor("the task hall", 10_000, () -> shadowOf(app).getNextStartedActivity());
        assertEquals(ASO_TaskHomeActivity.class.getName(), hallIntent.getComponent().getClassName());
        Activity hall = Robolectric.buildActivity(ASO_TaskHomeActivity.class, hallIntent).setup().get();
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("the tasks", 10_000, () -> list.getAdapter().getItemCount() == 3 ? true : null);
        layout(list);
        AppRun.show(hall, new File("target/screens/zbsdk/3-task-hall.png"));
        assertEquals("帮帮赚", ((TextView) hall.findViewById(R.id.tv_title)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("应用商店搜索下载", ((TextView) first.findViewById(R.id.tv_task_title)).getText().toString());
        assertEquals("+1.50元", ((TextView) first.findViewById(R.id.tv_task_price)).getText().toString());
        assertEquals("+3000金币", ((TextView) list.getChildAt(2).findViewById(R.id.tv_task_price)).getText().toString());

        // A tap on a task opens its details; taking it takes one of its places.
        first.performClick();
        Intent detailsIntent = AppRun.waitFor("the task details", 5_000, () -> shadowOf(app).getNextStartedActivity());
        Activity details = Robolectric.buildActivity(ASO_TaskDetailsActivity.class, detailsIntent).setup().get();
        TextView remain = details.findViewById(R.id.tv_task_remain);
        AppRun.waitFor("the details", 10_000, () -> remain.getText().length() > 0 ? true : null);
        assertEquals("剩余20份", remain.getText().toString());
        // An app store task needs usage access: the walkthrough showing where to turn it on opens
        // (its looping animation is not run here). Usage access is off, as on a new device.
        android.app.AppOpsManager appOps = app.getSystemService(android.app.AppOpsManager.class);
        appOps.setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_DEFAULT);
        details.findViewById(R.id.btn_apply).performClick();
        Intent tipsIntent = AppRun.waitFor("the usage-access walkthrough", 5_000, () -> shadowOf(details).getNextStartedActivity());
        assertEquals(ASO_PermissionsTipsActivity.class.getName(), tipsIntent.getComponent().getClassName());
        appOps.setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);

        details.findViewById(R.id.btn_apply).performClick();
        AppRun.waitFor("the task taken", 10_000, () -> "剩余19份".contentEquals(remain.getText()) ? true : null);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        TextView button = details.findViewById(R.id.btn_apply);
        assertEquals("提交审核", button.getText().toString());
        AppRun.show(details, new File("target/screens/zbsdk/4-task-details.png"));

        // Handing it in opens the commit screen with the audit's due time; the task is then in audit.
        button.performClick();
        Intent committedIntent = AppRun.waitFor("the commit screen", 10_000, () -> shadowOf(details).getNextStartedActivity());
        Activity committed = Robolectric.buildActivity(ZB_CommitSuccessActivity.class, committedIntent).setup().get();
        String due = ((TextView) committed.findViewById(R.id.tvDesc)).getText().toString();
        assertTrue(due, due.matches("预计\\d\\d月\\d\\d日\\d\\d点前审核完成"));
        committed.findViewById(R.id.btn_go).performClick();
        assertEquals("会员开通暂不可用", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor("the task in audit", 10_000, () -> "审核中".contentEquals(button.getText()) ? true : null);
        assertFalse(button.isEnabled());

        // The task's comments open from its details.
        details.findViewById(R.id.tv_more_comment).performClick();
        Intent commentsIntent = AppRun.waitFor("the comments", 5_000, () -> shadowOf(details).getNextStartedActivity());
        Activity comments = Robolectric.buildActivity(ZB_MoreCvaluationActivity.class, commentsIntent).setup().get();
        RecyclerView commentList = comments.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("the comment rows", 10_000, () -> commentList.getAdapter().getItemCount() == 2 ? true : null);
        layout(commentList);
        assertEquals("小鱼儿", ((TextView) commentList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("很简单，十分钟就审核通过了", ((TextView) commentList.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // The hall's "my tasks" lists the task taken; giving it up (confirmed) empties the list.
        hall.findViewById(R.id.tv_my_task).performClick();
        Intent mineIntent = AppRun.waitFor("my tasks", 5_000, () -> shadowOf(hall).getNextStartedActivity());
        Activity mine = Robolectric.buildActivity(ZB_MyTaskActivity.class, mineIntent).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("my task rows", 10_000, () -> mineList.getAdapter().getItemCount() == 1 ? true : null);
        layout(mineList);
        AppRun.show(mine, new File("target/screens/zbsdk/5-my-tasks.png"));
        View row = mineList.getChildAt(0);
        assertEquals("应用商店搜索下载", ((TextView) row.findViewById(R.id.tv_task_title)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_task_status)).getText().toString());
        row.findViewById(R.id.btnGiveUp).performClick();
        AppRun.idle(100);
        android.app.AlertDialog notice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认放弃该任务么？", shadowOf(notice).getMessage().toString());
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the task given up", 10_000, () -> mineList.getAdapter().getItemCount() == 0 ? true : null);

        // The browsing history (from my tasks) keeps the task whose details were looked at.
        mine.findViewById(R.id.tv_my_task).performClick();
        Intent historyIntent = AppRun.waitFor("the browsing history", 5_000, () -> shadowOf(mine).getNextStartedActivity());
        Activity history = Robolectric.buildActivity(ZB_BrowsingHistoryActivity.class, historyIntent).setup().get();
        RecyclerView historyList = history.findViewById(R.id.mRecyclerView);
        AppRun.idle(200);
        layout(historyList);
        assertEquals(1, historyList.getAdapter().getItemCount());
        assertEquals("应用商店搜索下载", ((TextView) historyList.getChildAt(0).findViewById(R.id.tv_task_title)).getText().toString());

        // The followed users list; a user opens their H5 page, where the SDK's JS bridge answers
        // with the app id and the token the task server issued at start.
        hall.findViewById(R.id.tv_my_attention).performClick();
        Intent attentionIntent = AppRun.waitFor("followed users", 5_000, () -> shadowOf(hall).getNextStartedActivity());
        Activity attention = Robolectric.buildActivity(ZB_MyAttentionActivity.class, attentionIntent).setup().get();
        RecyclerView attentionList = attention.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("followed rows", 10_000, () -> attentionList.getAdapter().getItemCount() == 2 ? true : null);
        layout(attentionList);
        View followed = attentionList.getChildAt(0);
        assertEquals("赏金猎人工作室", ((TextView) followed.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.tv_state)).getText().toString());
        followed.performClick();
        Intent pageIntent = AppRun.waitFor("the user's page", 5_000, () -> shadowOf(attention).getNextStartedActivity());
        assertTrue(pageIntent.getStringExtra("url").endsWith("/zbsdk/h5/user/9001"));
        Activity page = Robolectric.buildActivity(com.yj.zbsdk.module.WebViewActivity.class, pageIntent).setup().get();
        app.webbridge.WebBridge bridge = (app.webbridge.WebBridge) shadowOf((android.webkit.WebView) page.findViewById(R.id.webView))
                .getJavascriptInterface("android");
        assertEquals("HELP_APP_ID_PLACEHOLDER", bridge.getAppId());
        assertEquals(32, bridge.getZBToken().length());

        hall.findViewById(R.id.tv_my_fans).performClick();
        Intent fansIntent = AppRun.waitFor("followers", 5_000, () -> shadowOf(hall).getNextStartedActivity());
        Activity fans = Robolectric.buildActivity(ZB_MyFansActivity.class, fansIntent).setup().get();
        RecyclerView fansList = fans.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("follower rows", 10_000, () -> fansList.getAdapter().getItemCount() == 1 ? true : null);
        layout(fansList);
        assertEquals("任务达人小王", ((TextView) fansList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // When the task server fails, the details page says the task could not be loaded.
        server.failNext("/zbsdk/api/aso/task/detail", 1);
        list.getChildAt(2).performClick();
        Intent failedIntent = AppRun.waitFor("the task details", 5_000, () -> shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(ASO_TaskDetailsActivity.class, failedIntent).setup();
        AppRun.waitFor("the failure", 10_000, () -> "任务加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
