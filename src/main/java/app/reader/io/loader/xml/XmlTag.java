/*
 * Named tag abstraction whose static lookup resolves top-level XmlElement entries.
 */
package app.reader.io.loader.xml;

import java.util.HashMap;

public abstract class XmlTag {
	public XmlTag(String name) {
	}
	
	public abstract String getName();
	public abstract XmlTag getChild(String name);
	
	/**
	 * Initializes XmlElement first, then returns the root's child of that name, or
	 * NullXmlTag.instance when the root, its children map or the child is missing.
	 */
	public static XmlTag lookup(String name) {
		XmlElement.initialize();
		if(XmlElement.root == null){
			return NullXmlTag.instance;
		}
		HashMap<String, XmlElement> children = XmlElement.root.children;
		XmlElement child;
		if (children != null) {
			child = children.get(name);
			return child != null ? child : NullXmlTag.instance;
		} else {
			return NullXmlTag.instance;
		}
	}
}
