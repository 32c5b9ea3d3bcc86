package app.shelf.media.action;

public final class CallbackHolder {
    public final com.baidu.searchbox.AAADyu103AAADyu774u103.ERbZOsu101ERbZOsu7a1u101 action;

    public CallbackHolder(com.baidu.searchbox.AAADyu103AAADyu774u103.ERbZOsu101ERbZOsu7a1u101 callback) {
        this.action = callback;
    }

    /**
     * A null response stands for a failed request; with no action set, nothing happens.
     */
    public void forwardToAction(String apiResponse) {
        if (this.action != null) {
            this.action.ERbZOsāERbZOsޡā(apiResponse);
        }
    }
}
