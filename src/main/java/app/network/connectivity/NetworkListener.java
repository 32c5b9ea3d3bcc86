/*
 * Callback run by the connectivity receiver on each connectivity broadcast, with no arguments.
 */
package app.network.connectivity;

public interface NetworkListener {

    void onNetworkChanged();

}
