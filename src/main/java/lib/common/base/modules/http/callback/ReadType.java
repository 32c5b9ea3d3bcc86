package lib.common.base.modules.http.callback;

/** The kinds of request a page can make. */
public final class ReadType {

    private ReadType() {
    }

    /** A request to the task server's API whose answer is read as text. */
    public interface RequestApi {
        void perform(ResponseCallback<String> callback);
    }
}
