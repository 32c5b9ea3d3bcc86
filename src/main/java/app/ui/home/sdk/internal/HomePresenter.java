package app.ui.home.sdk.internal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.google.gson.Gson;

/**
 * Requests run on the IO executor and post their results to the main handler, because activity
 * views are only touched there.
 */
public class HomePresenter {

    public SDKHomeActivity activity;
    public ChannelApi dataModel;
    public static boolean homeInitialized;

    public HomePresenter(SDKHomeActivity activity) {
        this.activity = activity;
        this.dataModel = new ChannelApi<>();
    }

    public void fetchHomeData(final boolean isShowLoading) {
        if (isShowLoading) {
            activity.showLoading();
        }

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = dataModel.fetchTaskList();

                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            SdkHomeModelBean homeModel = (SdkHomeModelBean) response.getDataBean();

                            // The content is shown before the bind calls fill it, and prepareHome
                            // runs after the home data has bound.
                            SDKHomeActivity.initCustomerService(activity.headRightButton);

                            activity.handleIntentTask();

                            activity.renderHome(homeModel);
                            activity.bindCplTasks(homeModel);
                            activity.bindOngoingTasks(homeModel.ongoing_task_list);
                            activity.bindFloatEntry(homeModel.floatEntry);
                            activity.bindSlideEntry(homeModel.slideEntry);
                            prepareHome();
                            activity.handleFloatEntry(homeModel);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                            // A toast appears only when the failed response carries a message.
                            if (response.haveMsg()) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
            }
        });

    }

    public void prepareHome() {
        // Runs only once per process
        if (homeInitialized) return;

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dataModel.reportInstalledApps();
                homeInitialized = true;
            }
        });
    }

    /**
     * With isRefresh or debug, home loads at once alongside the config request. Otherwise only the
     * loading view shows, and home is fetched after the config arrives.
     */
    public void refreshHome(boolean isShowLoading, final boolean isRefresh) {
        if (isRefresh || ((SdkConfigImpl) AppContext.instance).isDebug()) {
            fetchHomeData(isShowLoading);
        } else {
            activity.showLoading();
        }

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = dataModel.postForm(Config.class);

                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            // The config is kept in memory and also saved as JSON in the default
                            // preferences.
                            AppContext.serverConfig = (Config) response.getDataBean();
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
                            preferences.edit().putString("myapp_obrevel_c_data", new Gson().toJson(AppContext.serverConfig)).apply();
                            // On refresh, home was already fetched above, so it is not fetched a
                            // second time.
                            if (!isRefresh) {
                                fetchHomeData(isShowLoading);
                            }
                        } else {
                            // On refresh the home request reports its own errors, so the error
                            // view here is shown only on a first load.
                            if (!isRefresh) {
                                activity.showNetError();
                            }
                        }
                    }
                });
            }
        });
    }
}
