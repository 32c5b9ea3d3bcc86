/*
 * Abstract Runnable base with no members; subclasses must implement run.
 */
package app.obnovik.container;

public abstract class AdSetupParams implements Runnable {
}
