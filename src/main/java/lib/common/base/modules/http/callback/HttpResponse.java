package lib.common.base.modules.http.callback;

/**
 * A task server answer as the SDK's list pages read it: what succeeded (the answer's data).
 *
 * @param <S> the success's type
 * @param <E> the error's type
 */
public class HttpResponse<S, E> {

    private final S succeed;
    private final E error;

    public HttpResponse(S succeed, E error) {
        this.succeed = succeed;
        this.error = error;
    }

    public S succeed() {
        return succeed;
    }

    public E error() {
        return error;
    }
}
