/*
 * Empty abstract base type whose subclasses are all ReaderItem implementations.
 */
package app.novel.shelf2;

import app.reader.bridge.ReaderItem;

public abstract class BaseTabCallback implements ReaderItem {}
