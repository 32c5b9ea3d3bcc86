/*
 * Abstract base with no members; InterceptChainHandler keys its instances by concrete class name.
 */
package app.novel.net.core.intercept;

public abstract class Interceptor2 {
}
