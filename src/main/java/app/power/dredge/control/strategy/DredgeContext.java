package app.power.dredge.control.strategy;

import android.os.Handler;
import android.os.Looper;

import app.power.dredge.control.monitor.LoadMonitor;

/**
 * 负载疏导的全局状态：负载读数、调整阀门的策略与请求检查；scheduleNextCheck 到时再按负载调整一次
 */
public class DredgeContext {

    private static volatile DredgeContext instance;

    public final LoadMonitor monitor = new LoadMonitor();
    public final DredgeModeSwitcher switcher = new DredgeModeSwitcher();
    public final DredgeRequestGate gate = new DredgeRequestGate();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            switcher.adjustMode();
        }
    };

    public static DredgeContext getInstance() {
        if (instance == null) {
            synchronized (DredgeContext.class) {
                if (instance == null) {
                    instance = new DredgeContext();
                }
            }
        }
        return instance;
    }

    public void scheduleNextCheck(long delayMillis) {
        handler.removeCallbacks(check);
        handler.postDelayed(check, delayMillis);
    }
}
