package sdk.lib.core.module.net.callback;

/**
 * A task server answer as the SDK's list pages read it: the body is the answer's data.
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
