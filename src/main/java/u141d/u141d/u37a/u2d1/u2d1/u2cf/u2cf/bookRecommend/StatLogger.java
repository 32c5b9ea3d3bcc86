/*
 * Builds statistics records as JSON and sends each non-empty record through a SearchReadTask. The
 * static logStep for reward video results puts its two flags in an info object. It then calls the
 * instance logStep on the shared instance, which adds the module, code and step fields and passes
 * the string to sendRaw.
 */
package u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.shelf.sync.SearchReadTask;

/**
 * 行为统计埋点
 */
public class StatLogger {

    public static StatLogger instance;

    /**
     * 获取 StatLogger 唯一实例
     */
    public static StatLogger getInstance() {
        if (instance == null) {
            synchronized (StatLogger.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new StatLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 直接上报统计 JSON
     * @param json 统计数据 JSON 字符串
     */
    public void sendRaw(String json) {
        if (!TextUtils.isEmpty(json)) {
            new SearchReadTask(json).execute();
        }
    }

    /**
     * 记录带步骤信息的统计上报
     * @param module   模块名
     * @param code     代码标识
     * @param step     步骤
     * @param stepName 步骤名称
     * @param info     附加信息
     */
    public void logStep(String module, String code, String step, String stepName, JSONObject info) {
        JSONObject record = new JSONObject();
        try {
            record.put("module", module);
            record.put("code", code);
            record.put("step", step);
            record.put("step_name", stepName);
            // info is stored as a string rather than a nested object, and a null info becomes the
            // text "{}".
            record.put("info", info == null ? "{}" : info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the record is still sent with the fields that were added before the
        // failure.
        sendRaw(record.toString());
    }

    /**
     * 记录激励视频的结果：是否看完拿到奖励、是否弹出了奖励弹窗
     * @param earnFinished 奖励已拿到
     * @param earnPopup    弹出了奖励弹窗
     */
    public static void logStep(boolean earnFinished, boolean earnPopup) {
        JSONObject info = new JSONObject();
        try {
            info.put("earn_finished", earnFinished);
            info.put("earn_popup", earnPopup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().logStep("novel", "reward_video", "result", "reward_result", info);
    }
}
