package app.sdk.core.net.http.simple;

/**
 * A task server answer read as {"code", "msg", "data"}: the successful body, or the failure.
 *
 * @param <S> the successful body's type
 * @param <F> the failure's type
 */
public class ParsedResponse<S, F> {

    private final S successBody;
    private final F failedBody;

    public ParsedResponse(S successBody, F failedBody) {
        this.successBody = successBody;
        this.failedBody = failedBody;
    }

    public S successBody() {
        return successBody;
    }

    public F failedBody() {
        return failedBody;
    }
}
