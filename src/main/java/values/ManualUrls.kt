package values

import life.roehl.home.api.data.device.DeviceType

/**
 * Where each product's instruction manual (a PDF on the file host) is. getUrl and urlFor are the
 * two names the screens use for the one lookup; a type with no manual of its own gets the M001's.
 */
object ManualUrls {
    private const val M001_MANUAL = "https://file.vendor.example/manual/m001-instruction-manual.pdf"

    @JvmStatic
    fun getUrl(type: DeviceType?): String = when (type) {
        DeviceType.M001 -> M001_MANUAL
        else -> M001_MANUAL
    }

    @JvmStatic
    fun urlFor(type: DeviceType?): String = getUrl(type)
}
