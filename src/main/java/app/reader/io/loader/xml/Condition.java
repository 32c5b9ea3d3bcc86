/*
 * Marker type for the conditions NodeXmlHandler attaches to XmlElement values.
 */
package app.reader.io.loader.xml;

public interface Condition {
}
