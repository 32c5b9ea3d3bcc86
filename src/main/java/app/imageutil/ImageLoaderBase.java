/*
 * An empty abstract base type with no members or behaviour.
 */
package app.imageutil;

public abstract class ImageLoaderBase {

}
