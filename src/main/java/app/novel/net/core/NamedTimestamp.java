/*
 * Mutable pair of a name and a long timestamp.
 */
package app.novel.net.core;

public class NamedTimestamp {
  public long timestamp;
  public String name;

  public NamedTimestamp() {}

  public NamedTimestamp(String name, long timestamp) {
    this.name = name;
    this.timestamp = timestamp;
  }
}
