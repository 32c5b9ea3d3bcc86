package app.novel.net.core;

public interface UbcReporter {
  String getReporterName();

  /**
   * Reports one event by id, with its content as a JSON string.
   */
  void reportEvent(String eventId, String contentJson);
}
