/*
 * Fetches one task's detail, putting the task id into a RequestParams object that is serialized as
 * the single "param" entry. On success the parsed bean is kept in item; on failure item keeps its
 * earlier value.
 */
package app.sdk.module.question;

import app.imagezoom.config.AppContext;
import app.params.RequestParams;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskItemModelBean;

import java.util.HashMap;

public class TaskDetailLoader {
    public QuestionTaskItemModelBean item;
    public HttpResponseBean loadDetail(String taskId) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestParams p = new RequestParams();
        p.put("task_id", taskId);
        params.put("param", p.toString());
        HttpResponseBean responseBean = AppContext.request("/app/channel/qTaskDetail", params, QuestionTaskItemModelBean.class);
        if (responseBean.success()) {
            item = (QuestionTaskItemModelBean) responseBean.getDataBean();
        }
        return responseBean;
    }
}
