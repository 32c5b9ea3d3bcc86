/*
 * Condition built from a uid with major and minor numbers.
 */
package app.reader.io.loader.xml;

public class TripleCondition implements Condition {
	public TripleCondition(int uid, int major, int minor) {
	}
}
