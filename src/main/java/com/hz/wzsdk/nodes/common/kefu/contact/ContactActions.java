/*
 * Opens a contact channel chosen by an action code, using a contact-service config that is fetched
 * from the content API and kept in a static field. startAction checks that field. When it is
 * empty, startAction runs the request on an AppExecutors thread. On a non-error result it stores
 * the parsed bean and then calls dispatch; otherwise it shows the message as a toast. dispatch
 * finds the first item whose type matches the code and either shows a QR-code dialog, starts a
 * QuickManager route or passes the contact to ContactServiceManager.openWxUrl.
 */
package com.hz.wzsdk.nodes.common.kefu.contact;

import android.app.Activity;
import android.content.Context;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.nodes.common.api.ContentApi;
import com.hz.wzsdk.nodes.common.ui.kefu.entry.KTZContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ContactActions {
    /**
     * Shared by every call and assigned only after a successful fetch; nothing in this class
     * resets it, so later calls skip the network.
     */
    static KTZContactServiceBean cachedContactBean;

    private static void showJoinDialog(KTZContactServiceBean.ContactServiceItem item, Context context) {
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException.
        JoinWxGroupDialog dialog = new JoinWxGroupDialog((Activity) context);
        dialog.setQrCode(item.getGroupCode());
        dialog.show();
    }

    /**
     * 1->加群  3->客服
     * 配置未缓存时先请求配置再处理
     */
    public static void startAction(final Context context, final int action) {
        // Calls made before the first response arrives each see null and each start their own
        // request.
        if (cachedContactBean == null) {
            AppExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ContentApi.class).getKtzConfig(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean bean) {
                            super.onSuccess(bean);
                            // On an error result the cache stays null, so the next startAction
                            // retries the fetch.
                            if (!bean.getError()) {
                                cachedContactBean = bean.getJavaBean(KTZContactServiceBean.class);
                                ContactActions.dispatch(action, context);
                            } else
                                ToastUtils.toast(bean.getMsg());
                        }

                        @Override
                        public void onFail(String error) {
                            super.onFail(error);
                            ToastUtils.toast(error);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                    });
                }
            });
        } else
            dispatch(action, context);
    }

    static void dispatch(int action, Context context) {
        // A missing or empty list makes the action a silent no-op.
        if (cachedContactBean != null && cachedContactBean.getList() != null && cachedContactBean.getList().size() > 0) {
            List<KTZContactServiceBean.ContactServiceItem> list = cachedContactBean.getList();
            for (int i = 0; i < list.size(); i++) {
                KTZContactServiceBean.ContactServiceItem item = list.get(i);
                // Codes other than 1 or 3 match no case, so the loop ends without doing anything.
                // With action 3 and item types [1, 3], index 0 is skipped and index 1's contact is
                // opened.
                switch (action) {
                    case 1:
                        if (item.getType() == 1) {
                            // A joinMode of 1 shows the groupCode as a QR dialog; any other value
                            // hands the contact to QuickManager under the "JOIN_QQ_GROUP" key.
                            if (item.getJoinMode() == 1)
                                showJoinDialog(item, context);
                            else
                                QuickManager.INSTANCE.startWithAndroid(context, "JOIN_QQ_GROUP", item.getContact());
                            // Returning here means only the first matching item is used; later
                            // items of the same type are ignored.
                            return;
                        }
                        // break leaves only the switch, so the loop moves on to the next item.
                        break;
                    case 3:
                        if (item.getType() == 3) {
                            ContactServiceManager.getInstance().openWxUrl(item.getContact());
                            return;
                        }
                        break;
                }
            }
        }
    }
}
