/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.menu.view;

public abstract class TaskBase {
}
