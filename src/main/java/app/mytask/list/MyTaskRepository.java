/*
 * Requests /app/channel/myTask with no parameters and keeps the parsed model in myTaskModel, which
 * the presenter reads.
 */
package app.mytask.list;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskModelBean;

import java.util.HashMap;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class MyTaskRepository {

    public MyTaskModelBean myTaskModel;

    public HttpResponseBean loadMyTask() {
        HttpResponseBean response = AppContext.request("/app/channel/myTask", new HashMap<>(), MyTaskModelBean.class);
        if (response.success()) {
            myTaskModel = (MyTaskModelBean) response.getDataBean();
            // A disableSection value of 1 removes task_list, and 2 removes cpl_list and
            // recommend_list. Any other value keeps all sections. After a failed request the
            // earlier model is left as it was.
            if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 1) {
                myTaskModel.task_list = null;
            } else if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 2) {
                myTaskModel.cpl_list = null;
                myTaskModel.recommend_list = null;
            }
        }
        return response;
    }
}
