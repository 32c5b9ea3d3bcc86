/*
 * Generic one-method test that accepts or rejects a value.
 */
package app.helper;

public interface Predicate<A> {
    boolean accept(A a);
}
