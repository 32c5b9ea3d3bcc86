/*
 * Fallback tag returned when lookup finds nothing; getChild returns itself, so chained lookups
 * never give null.
 */
package app.reader.io.loader.xml;

public final class NullXmlTag extends XmlTag {
	public final static NullXmlTag instance = new NullXmlTag();
	
	public NullXmlTag() {
		super("????????");
	}
	
	@Override
	public String getName() {
		return "????????";
	}
	
	@Override
	public XmlTag getChild(String name) {
		return this;
	}
}
