/*
 * Delivers one network-change notification to a single listener when addListener runs.
 */
package network

class AddListenerJob(
  private val listener: NetworkManager.NetworkListener,
  private val networkManager: NetworkManager,
) {
  suspend fun addListener() {
    listener.onNetworkChanged(networkManager)
  }
}
