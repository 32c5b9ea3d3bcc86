/*
 * Event reporter whose default identity methods chain getReporterName to getCallbackId to
 * getSource, which returns null.
 */
package app.novel.net.core;

public interface UbcReporter {
  /** 当前页面（回调）的标识；实现者按各自的名字给出：getReporterName、getCallbackId 或 getSource */
  default String getReporterName() {
    return getCallbackId();
  }

  default String getCallbackId() {
    return getSource();
  }

  default String getSource() {
    return null;
  }

  void reportEvent(String eventId, String contentJson);
}
