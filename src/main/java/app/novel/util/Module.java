/*
 * Empty abstract type that DefaultConfig2's constructor takes and then ignores.
 */
package app.novel.util;

public abstract class Module {}
