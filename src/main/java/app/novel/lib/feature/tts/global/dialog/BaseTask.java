/*
 * Empty base type whose run() does nothing unless a subclass overrides it.
 */
package app.novel.lib.feature.tts.global.dialog;

public abstract class BaseTask {

    public void run() {
    }
}
