package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Keeps NetworkManager's Wi-Fi and cellular networks up to date and starts a new server check on
 * every change.
 */
class ConnectivityCallback(
    private val networkManager: NetworkManager,
    private val manager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val capabilities = manager.getNetworkCapabilities(network)
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            networkManager.cellularNetwork = network
        } else {
            networkManager.wifiNetwork = network
        }
        networkManager.updateNetwork(manager)
    }

    override fun onLost(network: Network) {
        if (networkManager.wifiNetwork == network) networkManager.wifiNetwork = null
        if (networkManager.cellularNetwork == network) networkManager.cellularNetwork = null
        networkManager.updateNetwork(manager)
    }
}
