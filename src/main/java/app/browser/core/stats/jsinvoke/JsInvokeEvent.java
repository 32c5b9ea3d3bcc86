package app.browser.core.stats.jsinvoke;

/**
 * 一次 JS 调用原生方法的事件：填好方法名后 execute 交给记录器；没有记录器时不记。
 */
public class JsInvokeEvent {

    public final JsInvokeRecorder recorder;
    public String methodName;

    public JsInvokeEvent(JsInvokeRecorder recorder) {
        this.recorder = recorder;
    }

    public void execute() {
        if (recorder != null) {
            recorder.record(methodName);
        }
    }
}
