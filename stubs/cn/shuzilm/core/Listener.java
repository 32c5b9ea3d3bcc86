// Stand-in for the Shuzilm (数盟) device-id SDK, which can't be had here (not served by Maven Central).
package cn.shuzilm.core;

/** Receives an id looked up by {@link Main}. */
public interface Listener {
    void handler(String value);
}
