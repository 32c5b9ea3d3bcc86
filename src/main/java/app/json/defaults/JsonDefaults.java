/*
 * Holds a shared, mutable default version number, starting at one.
 */
package app.json.defaults;

public class JsonDefaults {
    public static int defaultVersion = 1;
}
