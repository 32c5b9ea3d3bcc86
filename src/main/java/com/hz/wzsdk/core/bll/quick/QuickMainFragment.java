/*
 * Abstract main fragment that registers itself with QuickManager while its view exists and reacts
 * to launch requests carried in the host activity's intent. Once its view is created, it asks
 * QuickManager for the channel type and opens OPEN_CPL_LOOK_GIFT_EARN when the callback reports 2.
 * On each resume, 500 ms later, it reads key_func_opt and key_func_param from the activity intent,
 * hands them to QuickManager.startWithAndroid and removes both extras. Subclasses switch pages
 * through toPage.
 */
package com.hz.wzsdk.core.bll.quick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public abstract class QuickMainFragment extends BaseCoreFragment {

    /**
     * Switches this main fragment to the page given by the route path, with the route params.
     */
    public abstract void toPage(int[] path, String params);

    private void check() {
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
            @Override
            public void onChannelType(int channelType) {
                if (2 == channelType) {
                    QuickManager.INSTANCE.startWz(_mActivity, "OPEN_CPL_LOOK_GIFT_EARN", "");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        check();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is made before the view is built and undone in onDestroyView, so
        // QuickManager holds this fragment only between those two callbacks.
        QuickManager.INSTANCE.addBasisFragment(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QuickManager.INSTANCE.removeBasisFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delayed task is posted only while the activity is neither finishing nor destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleStartWzEvent(getActivity().getIntent());
                    // Removing both extras after handling makes each request run once, so a later
                    // resume finds key_func_opt empty and does nothing.
                    if (getActivity().getIntent() != null) {
                        getActivity().getIntent().removeExtra("key_func_opt");
                        getActivity().getIntent().removeExtra("key_func_param");
                    }
                }
            }, 500);
        }

    }

    private void handleStartWzEvent(Intent intent) {
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        String funcOpt = extras.getString("key_func_opt", "");
        // An absent or empty key_func_opt means there is no request, while a missing
        // key_func_param is passed on as an empty string.
        if (TextUtils.isEmpty(funcOpt))
            return;
        String funcParam = extras.getString("key_func_param", "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), funcOpt, funcParam);

    }
}
