/*
 * Groups three Int values, one each for power on, power off and offline.
 */
package life.roehl.home.api.data.device

class DevicePhotos(
    val powerOn: Int,
    val powerOff: Int,
    val offline: Int
)
