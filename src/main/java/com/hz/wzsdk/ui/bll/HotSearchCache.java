/*
 * Holds hot search keywords in static state shared across callers. load restores the last saved
 * JSON from SPUtils. If the last successful pull is under a minute old, it calls back at once;
 * otherwise it asks the server. A successful response replaces searchBean, saves the payload and
 * the pull time, and sets loaded, so later load calls return straight away. getTopHotKeys and
 * filterHotKeys read whatever searchBean holds at that moment.
 */
package com.hz.wzsdk.ui.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotSearchCache {

  //每分钟最多请求一次产品数据
  private static final long PULL_INTERVAL_MILLIS = 60000;
  private static final String DATA_KEY = "SP_PRODUCT_LIB_KEY";
  private static final String PULL_TIME_KEY = "SP_PRODUCT_LIB_PULL_TIME_KEY";

  public interface LoadCallback {

    void onSuccess();
  }

  private static HotSearchBean searchBean;

  private static boolean loaded;

  /**
   * 初始化热搜词数据
   */
  public static void load(LoadCallback callback) {
    // loaded is set only in the network success path, so a load answered from the saved copy
    // leaves it false.
    if (loaded) {
      if (null != callback) {
        callback.onSuccess();
      }
      return;
    }

    String data = SPUtils.getString(DATA_KEY, "");
    if (!TextUtils.isEmpty(data)) {
      searchBean = GsonUtils.fromJson(data, HotSearchBean.class);
    }

    // A missing key gives mark 0, so diff is huge and a fetch follows. If the last pull was 30
    // seconds ago, diff is 30000, under 60000, so the callback runs with the restored data and no
    // request.
    long mark = SPUtils.getLong(PULL_TIME_KEY, 0L);
    long now = System.currentTimeMillis();
    long diff = now - mark;
    if (diff < PULL_INTERVAL_MILLIS) {
      if (null != callback) {
        callback.onSuccess();
      }
      return;
    }
    fetchFromNetwork(callback);
  }

  /**
   * 获取热搜词
   */
  public static List<HotSearchBean.HotBean> getTopHotKeys() {
    List<HotSearchBean.HotBean> key = new ArrayList<>();
    // With no data, callers still get one placeholder entry whose hot value is 0.
    if (null == searchBean || searchBean.getHotKeys() == null
        || searchBean.getHotKeys().size() == 0) {
      HotSearchBean.HotBean bean = new HotSearchBean.HotBean();
      bean.setHot(0);
      bean.setName("玩赚");
      key.add(bean);
      return key;
    }
    // Caps the result at nine. Fewer keys return the bean's own list; for 12 keys the result is a
    // subList view of the first nine.
    if (searchBean.getHotKeys().size() < 9) {
      return searchBean.getHotKeys();
    }
    return searchBean.getHotKeys().subList(0, 9);
  }

  /**
   * 过滤热词
   */
  public static List<HotSearchBean.HotBean> filterHotKeys(String query) {
    List<HotSearchBean.HotBean> key = new ArrayList<>();
    if (null == searchBean) {
      return key;
    }

    if (null == searchBean.getHotKeys()) {
      return key;
    }

    // Case-sensitive substring match; an empty query matches every entry because
    // String.contains("") is true.
    for (HotSearchBean.HotBean hotBean : searchBean.getHotKeys()) {
      if (hotBean.getName().contains(query)) {
        key.add(hotBean);
      }
    }

    return key;
  }

  private static void fetchFromNetwork(LoadCallback callback) {
    CommonObserver<ResultBean> observer =
        new CommonObserver<ResultBean>() {
          @Override
          public void onSuccess(ResultBean stringResultBean) {
            super.onSuccess(stringResultBean);
            // On an error result neither loaded nor the callback is touched.
            if (stringResultBean.getError()) {
              return;
            }

            HotSearchBean result =
                stringResultBean.getJavaBean(HotSearchBean.class);
            // A response without hotKeys keeps the previous data and pull time, but still marks
            // loaded and calls back.
            if (null != result && null != result.getHotKeys()) {
              searchBean = result;
              // Saving the decrypted payload lets load rebuild searchBean with GsonUtils on the
              // next start.
              SPUtils.put(DATA_KEY, stringResultBean.getDecryptData());
              SPUtils.put(PULL_TIME_KEY, System.currentTimeMillis());
            }
            loaded = true;
            if (null != callback) {
              callback.onSuccess();
            }
          }

          @Override
          public void onFail(String errorMessage) {
            super.onFail(errorMessage);
          }

          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }
        };

    // The request is made from an executor task and subscribed on the io scheduler; results arrive
    // on the main thread, so the callback runs there.
    AppExecutors.getInstance().execute(new Task() {
      @Override
      public void work(Object... datas) {

        HttpClient.INSTANCE
            .getService(MainApiService.class)
            .getSearchHotkeys(HttpParamUtils.buildCommonParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
      }
    });
  }
}
