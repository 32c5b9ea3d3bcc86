/*
 * An empty abstract base with no members.
 */
package app.data.store.cache.encoding;

public abstract class XmlElement
{
}
