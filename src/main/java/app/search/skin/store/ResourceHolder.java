/*
 * Holds one shared ResourceProvider, created at class load, in a public mutable static field.
 */
package app.search.skin.store;

public abstract class ResourceHolder {
    public static ResourceProvider provider = new ResourceProvider();
}
