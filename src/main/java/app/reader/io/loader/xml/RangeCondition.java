/*
 * Condition built from a from/to pair of uids.
 */
package app.reader.io.loader.xml;

public class RangeCondition implements Condition {
	public RangeCondition(int uidFrom, int uidTo) {
	}
}
