package com.hz.wzsdk.ui.ui.activitys;

import android.os.Bundle;

import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.main.WzBasisFragment;

/**
 * 玩赚主界面（全屏）
 * <p>
 * Main screen for every sdk type except 2. It only hosts the root fragment; pages are opened
 * inside it through QuickManager. The push "param" extra from the launcher stays in the intent.
 */
public class WzFullActivity extends QuickBasisActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_full);
        // After a re-creation the fragment manager restores the root itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_wz_full_container, new WzBasisFragment(), WzBasisFragment.class.getName())
                    .commit();
        }
    }
}
