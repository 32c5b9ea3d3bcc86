package app.stat.callback;

/** The outcome of a stat report: the service's answer, or why it could not be sent. */
public interface StatCallback {

    void onSuccess(String result);

    void onFail(String msg);
}
