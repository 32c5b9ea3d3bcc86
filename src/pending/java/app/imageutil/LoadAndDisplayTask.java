/*
 * Runnable that, when run, submits the engine's current uri and cached reference to the engine's
 * task executor.
 */
package app.imageutil;

public class LoadAndDisplayTask implements Runnable {

    public final ImageLoaderEngine engine;

    public LoadAndDisplayTask(ImageLoaderEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // The engine's uri and cacheRef are read only when the task runs, not when it is built.
        ImageLoaderEngine engine = this.engine;
        engine.taskExecutor.submit(engine.uri, engine.cacheRef.get());
    }
}
