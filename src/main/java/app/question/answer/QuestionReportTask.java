/*
 * Reports one answer to a question task and then updates the owning view from the server's reply.
 * run() builds the form fields and posts them to the qTaskReport endpoint on the calling thread.
 * It packs the reply's code, message and full JSON into a Bundle, then posts a Runnable to the
 * main handler that branches on the code. A success without a price moves the task item to its
 * next question, while a priced success or code 404 or 409 shows the reward screen. The task
 * item's currentQuestion is shared state: it names the question being reported and is advanced
 * only after a 200.
 */
package app.question.answer;

import android.os.Bundle;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;

import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.Stage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionReportTask implements Runnable {

    public final QuestionTaskItemView owner;
    /**
     * answer is sent only for filling tasks; questionId and answerId are sent only for choice
     * questions.
     */
    public final String answer;
    public final int questionId;
    public final int answerId;

    public QuestionReportTask(QuestionTaskItemView owner, String answer, int questionId, int answerId) {

        this.owner = owner;
        this.answer = answer;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("task_id", owner.getTaskItem().id);
            map.put("passcode", AppContext.getPasscode(owner.getTaskItem().id));
            map.put("type", "qget");
            map.put("status", "3");
            if (owner.getTaskItem().isFillingTask) {
                // currentQuestion must still index the question being answered here, because it is
                // advanced only after the server accepts the answer.
                map.put("fillingTaskId", owner.getTaskItem().filling_questions.get(owner.getTaskItem().currentQuestion).id);
                map.put("fillingTaskAnswer", answer);//传入填空题答案
            } else {
                // A choice answer goes in the qa field as a one-element JSON array holding a qid
                // and aid pair.
                JSONArray arr = new JSONArray();
                JSONObject json = new JSONObject();
                json.put("qid", questionId);
                json.put("aid", answerId);
                arr.put(json);

                map.put("qa", arr.toString());

            }


            JSONObject json = AppContext.postRequest(AppContext.getApiServer() + "/app/channel/qTaskReport", map);
            final boolean isVip = json.optBoolean("isVip");
            final boolean to_cpl = json.optBoolean("to_cpl");
            final String entryBean = json.optString("entryBean");

            final Bundle bundle = new Bundle();
            // A reply without a code field throws here, and the outer catch shows the failure
            // toast.
            bundle.putString("code", json.getString("code"));
            bundle.putString("msg", json.optString("msg"));
            // The Bundle carries the reply to the main thread; detail holds the whole JSON text,
            // which is parsed again there for price and qa_left_qty.
            bundle.putString("detail", json.toString());

            com.obrevel.sdk.question_task.QTaskRespBean rsp = null;
            // The timeline is optional: if other, timeline or their fields are missing or the
            // stage data fails to parse, rsp stays null and the reply is still handled.
            try {
                JSONObject data = json.getJSONObject("other");
                JSONObject timeline = data.getJSONObject("timeline");
                String pressBean = timeline.getString("pending_reward");
                String timelineStr = timeline.getString("data");
                List<Stage> stages = new Gson().fromJson(timelineStr, new TypeToken<List<Stage>>() {
                }.getType());
                rsp = new com.obrevel.sdk.question_task.QTaskRespBean(0, pressBean, stages);

            } catch (Exception e) {
            }

            // A final copy is needed because rsp is reassigned, and the anonymous Runnable can
            // only capture effectively final locals.
            final com.obrevel.sdk.question_task.QTaskRespBean respBean = rsp;
            AppContext.checkInit();
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A code that is not a number throws NumberFormatException, which the
                        // catch below prints and reports with the failure toast.
                        int code = Integer.valueOf(bundle.getString("code"));
                        switch (code) {
                            case 200:
                                String detail = bundle.getString("detail");
                                JSONObject json = new JSONObject(detail);
                                String price = json.optString("price");
                                // An empty or absent price means more questions remain; for
                                // example, with currentQuestion at 2 a 200 reply moves it to 3,
                                // passes the list size and 3 to the progress display, and shows
                                // the question at index 3.
                                if (AppUtils2.isEmpty(price)) {
                                    owner.getTaskItem().currentQuestion++;
                                    if (owner.getTaskItem().isFillingTask) {
                                        //是填空题
                                        QuestionTaskItemView.invokeShowProgress(owner, owner.getTaskItem().filling_questions.size(), owner.getTaskItem().currentQuestion);
                                        FillingQuestionBean fillingQuestion = owner.getTaskItem().filling_questions.get(owner.getTaskItem().currentQuestion);
                                        QuestionTaskItemView.invokeShowFillingQuestion(owner, fillingQuestion);
                                    } else {
                                        //不是填空题
                                        QuestionTaskItemView.invokeShowProgress(owner, owner.getTaskItem().questions.size(), owner.getTaskItem().currentQuestion);
                                        QuestionTaskItemView.invokeShowQuestion(owner, owner.getTaskItem().questions.get(owner.getTaskItem().currentQuestion));
                                    }

                                } else {
                                    //答题结束
                                    QuestionTaskItemView.invokeDisplayReward(owner, "恭喜获得快速奖励", respBean.pending_reward, respBean.stages, isVip, to_cpl, entryBean);
                                }

                                break;
                            case 800:
                                AppContext.showToast("网络异常，稍后重试!");
                                break;
                            case 407:
                                QuestionTaskItemView.invokeShowHtmlDialog(owner, "该任务已超时");
                                break;
                            case 401:
                            case 405:
                            case 406:
                                // Codes 401, 405 and 406 all lead to the wrong-answer dialog;
                                // qa_left_qty is passed as a string, empty when the reply lacks
                                // it.
                                String json2 = bundle.getString("detail");
                                JSONObject json3 = new JSONObject(json2);
                                String qa_left_qty = json3.optString("qa_left_qty");
                                QuestionTaskItemView.invokeShowWrongAnswerDialog(owner, owner.getTaskItem().name, "亲爱的，您提交的答案不正确", json3.optString("qa_left_qty"));
                                break;
                            case 409:
                                // Codes 409 and 404 show the same failed reward screen and fall
                                // back to an empty stage list when no timeline was parsed.
                                QuestionTaskItemView.invokeDisplayReward(owner, "答题失败,无法获取奖励", "", respBean != null ? respBean.stages : new ArrayList<Stage>(), isVip, false, null);
                                break;
                            case 404:
                                QuestionTaskItemView.invokeDisplayReward(owner, "答题失败,无法获取奖励", "", respBean != null ? respBean.stages : new ArrayList<Stage>(), isVip, false, null);
                                break;
                            default:
                                // Any unlisted code is shown raw together with the server's
                                // message.
                                AppContext.showToast("code: " + code + "   " + bundle.getString("msg"));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast("操作失败");
                    }

                }
            });
        } catch (Exception e) {
            AppContext.showToast("操作失败");
        }
    }
}
