/*
 * Runs a Supplier away from the caller through UiThreads.runInBackground and hands its result to a
 * callback posted with UiThreads.runOnMainThread. If get throws, the exception goes to the error
 * callback on the background side and the result callback never runs. execute passes no error
 * callback, so failures are then dropped silently.
 */
package app.helper;

public class AsyncSupplier<T> {
    public Supplier<T> supplier;

    public AsyncSupplier(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> AsyncSupplier<T> of(Supplier<T> supplier) {

        return new AsyncSupplier<T>(supplier);
    }

    public static <T> Supplier<T> getSupplier(AsyncSupplier<T> tSupplier) {

        return tSupplier.supplier;
    }

    public void executeWithErrorCallback(Predicate<T> callback, Predicate<Exception> errorCallback) {
        UiThreads.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final T t = getSupplier(AsyncSupplier.this).get();

                    UiThreads.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.accept(t);
                        }
                    });
                } catch (Exception e) {
                    if (errorCallback != null) {
                        errorCallback.accept(e);
                    }
                }
            }
        });
    }

    public void execute(final Predicate<T> callback) {

        executeWithErrorCallback(callback, null);
    }

    public interface Supplier<T> {
        T get();
    }

}
