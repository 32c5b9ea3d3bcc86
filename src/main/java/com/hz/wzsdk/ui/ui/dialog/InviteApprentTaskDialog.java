/*
 * Shows a centered, non-cancelable dialog that lists invite-apprentice tasks from an
 * InviteApprentTaskBean in a vertical RecyclerView. The bean is fixed at construction. show
 * refuses to open without it, and every dismiss reports the close to the listener.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentTaskAdapter;

/**
 * 邀请徒弟任务列表dialog
 */
public class InviteApprentTaskDialog extends AdDialog {

    private InviteApprentTaskBean bean;
    private RecyclerView recyclerView;
    private InviteApprentTaskAdapter adapter;
    private InviteApprentTaskListener listener;

    /**
     * The bean may be null here. The guard in show is what keeps such a dialog from appearing.
     */
    public InviteApprentTaskDialog(Activity context, InviteApprentTaskBean bean, InviteApprentTaskListener listener) {
        super(context, 3000);
        this.bean = bean;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_apprent_task;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, and then the callback fires. A null listener is skipped,
        // and each call to dismiss triggers onDismiss again.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_invite_apprent_task_list);
        adapter = new InviteApprentTaskAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's contents are replaced wholesale by the bean's list. bean is read with no
        // null check here, so it must be non-null whenever this runs.
        adapter.replaceAll(bean.getList());
    }

    @Override
    public void show() {
        // With a null bean, show returns without calling the base show.
        if (bean != null) {
            super.show();
        }
    }

    public interface InviteApprentTaskListener {
        void onSuccess(InviteApprentTaskBean bean);


        void onFail(String msg);

        void onDismiss();
    }

}
