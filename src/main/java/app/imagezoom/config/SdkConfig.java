/*
 * Declares an empty interface with no members, which SdkConfigImpl implements.
 */
package app.imagezoom.config;

public interface SdkConfig {
}
