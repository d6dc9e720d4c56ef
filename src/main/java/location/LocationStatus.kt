package location

/**
 * Why the Bluetooth scan cannot run for lack of location: the permission is missing, or location
 * services are off.
 */
enum class LocationStatus {
    LOCATION_PERMISSION_REQUIRED,
    LOCATION_DISABLED
}
