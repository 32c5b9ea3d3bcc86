/*
 * Pairs the callbacks and operations of the task detail screen. The presenter side loads details
 * and steps, records grabs, finishes tasks with per-step data, uploads images and clears requests.
 * The view side receives the matching success or failure callbacks.
 */
package com.hz.task.sdk.ui.detail;

import android.graphics.Bitmap;

import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.HashMap;
import java.util.List;

public interface TaskDetailContract {

    interface View extends BaseView {

        void showInfo(YadDetailBean.TaskFastDTO taskFast);

        void showYadStep(List<YadDetailBean.YadStepListDTO> list);

        void showYadError(String message);

        void showYadDetailError(String message, YadDetailBean.TaskFastDTO taskFast);

        void finishYadSuccess();

        void finishYadFail();

        /**
         * Receives the pot id and type that the grab produced.
         */
        void grapSuccess(long potId, int type);

        void grapFail(String message);

        void uploadSuccess(String accountGroup, int type, int identity);

        void uploadFail(String msg);

        void recSuccess(long identityId);

        /**
         * ifCollection is the collection state as an int; showToast says whether to notify the
         * user.
         */
        void collectionResult(int ifCollection, boolean showToast);

        void preLoadImg(String imgUrl);

        void onFail(String message);

    }

    interface TaskDetailPresenter {
        void loadYadDetail(String adId);

        void loadYadList(String adId, int from, int grabPotId, int taskId);

        void recordGrab(int potId, int adNum);

        void loadYadStep(int articleId);

        /**
         * mapList holds the submitted data per step, keyed by an Integer.
         */
        void finishYad(int taskId, HashMap<Integer, FinishYadBean> mapList);

        void uploadImage(Bitmap bitmap);

        void clearRequests();

        void showFullImage(String imagePath);

    }

}
