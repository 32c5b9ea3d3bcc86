/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.novel.data;

public abstract class AbstractItem {
}
