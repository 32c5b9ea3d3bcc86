/*
 * Non-instantiable holder class: the private constructor blocks creating instances.
 */
package app.risk.config;

public final class ConfigUtils {
    private ConfigUtils() {
    }
}
