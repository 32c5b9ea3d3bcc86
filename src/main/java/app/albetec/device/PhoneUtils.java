/*
 * Two stateless static helpers query Android system services: one reports whether the telephony
 * call state is anything other than idle, and the other checks whether a given class name matches
 * the top activity of the most recently running task.
 */
package app.albetec.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.utils.HzLog;

import java.util.List;

public class PhoneUtils {
	// Returns true when the phone is not idle (ringing or off-hook); false on any failure.
	public static boolean isInCall(Context context) {
		boolean result = false;
		try {
			TelephonyManager phone = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			result = phone.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		} catch (Exception e) {
			Log.d("PhoneUtils", "phone.isIdle() failed", e);
		}
		return result;
	}
	
	/**
	 * Returns false for a null context or an empty class name before any system service is
	 * queried.
	 */
	public static boolean isTopActivity(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;
		boolean isTop = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for at most one task limits the check to the most recent task.
        List<RunningTaskInfo> taskList = manager.getRunningTasks(1);
        if (taskList != null && taskList.size()>0) {
        	RunningTaskInfo taskInfo = taskList.get(0);
            ComponentName componentInfo = taskInfo.topActivity;
            HzLog.log("risk_sdk topActivity", componentInfo.getPackageName() + "    " +componentInfo.getClassName());
            // The comparison is exact and case-sensitive, so "MainActivity" does not match a fully
            // qualified name such as "com.example.MainActivity".
            if (className.equals(componentInfo.getClassName()))
            	isTop = true;
        }
        return isTop;
	}
}
