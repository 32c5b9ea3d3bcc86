/*
 * Empty abstract type that QuickConfig's constructor takes and then ignores.
 */
package app.novel.util;

public abstract class CallArgs {}
