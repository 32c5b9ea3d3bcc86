package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** Declining the privacy dialog finishes every activity and exits the process. */
@RunWith(RobolectricTestRunner.class)
public class DeclinePrivacyTest extends BackendTestBase {

    @Test
    public void decliningPrivacyEndsTheApp() throws Exception {
        AppRun run = new AppRun();
        run.launch();
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            AppRun.clickInDialog(R.id.btn_not_agree);
        } catch (SecurityException expected) {
            // System.exit(0) was called
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(run.launcher.isFinishing());
    }
}
