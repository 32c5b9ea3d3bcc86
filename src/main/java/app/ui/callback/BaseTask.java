/*
 * Empty abstract base type; it declares no members for subclasses.
 */
package app.ui.callback;

public abstract class BaseTask {
}
