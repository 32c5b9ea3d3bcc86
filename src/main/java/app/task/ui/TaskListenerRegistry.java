/*
 * Empty interface that declares no methods, so it imposes no contract on implementers.
 */
package app.task.ui;

public interface TaskListenerRegistry {
}
