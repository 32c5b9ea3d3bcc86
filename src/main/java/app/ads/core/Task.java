/*
 * Minimal command interface; each implementation does its work in execute.
 */
package app.ads.core;

public interface Task {
    void execute();
}
