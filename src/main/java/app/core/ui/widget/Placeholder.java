/*
 * Empty abstract class with no members or behaviour of its own.
 */
package app.core.ui.widget;

public abstract class Placeholder {
}
