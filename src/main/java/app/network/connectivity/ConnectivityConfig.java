/*
 * Empty abstract type, accepted but unused by the registry constructor.
 */
package app.network.connectivity;

public abstract class ConnectivityConfig {
}
