/*
 * Holds no members; the private constructor blocks creating instances of it.
 */
package app.config.base;

public final class ConfigConstants {
    private ConfigConstants() {
    }
}
