/*
 * Generic sink for child items; the inflater attaches each created child through addChild.
 */
package app.preference.adapter;

public interface ChildAdder<T> {
    void addChild(T t);
}
