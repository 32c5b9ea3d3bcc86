package app.net.http.request;

/**
 * A task server answer read as {"code", "msg", "data"}.
 *
 * @param <R> the result's type
 * @param <E> the error's type
 */
public class HttpResponse<R, E> {

    private final R result;
    private final E error;

    public HttpResponse(R result, E error) {
        this.result = result;
        this.error = error;
    }

    public R result() {
        return result;
    }

    public E error() {
        return error;
    }
}
