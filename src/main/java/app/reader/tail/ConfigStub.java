/*
 * Takes a preferences name but keeps nothing, so constructing it has no effect.
 */
package app.reader.tail;

public class ConfigStub {
    public ConfigStub(String prefsName) {
    }
}
