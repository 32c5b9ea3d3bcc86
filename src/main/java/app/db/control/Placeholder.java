/*
 * Creates new, stateless Placeholder objects through one static factory method.
 */
package app.db.control;

public final class Placeholder {

    public static Placeholder create(int index) {
        return new Placeholder();
    }

}
