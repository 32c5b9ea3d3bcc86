package sdk.core.base.lib.http.callback;

/**
 * A task server answer as the SDK's pages read it: the body ({"code", "msg", "data"}) or, when the
 * call failed, the error.
 *
 * @param <S> the body's type
 * @param <E> the error's type
 */
public class HttpResponse<S, E> {

    private final S body;
    private final E error;

    public HttpResponse(S body, E error) {
        this.body = body;
        this.error = error;
    }

    public S body() {
        return body;
    }

    public E error() {
        return error;
    }
}
