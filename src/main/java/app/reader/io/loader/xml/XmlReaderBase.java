/*
 * Abstract reader type that NodeXmlHandler's constructor accepts; declares no members.
 */
package app.reader.io.loader.xml;

public abstract class XmlReaderBase {
}
