/*
 * Chooses white or black M001 pairing images by sku, checking membership in a replaceable list of
 * white skus. Both lookups read the same list, so a call to setWhiteDeviceSku changes what later
 * lookups return.
 */
package life.roehl.home.api.data.device

import life.roehl.home.R

object M001SkuPhotoMapper {
    private var whiteDeviceSkuList: List<String> = listOf(
        "RO-AP400GWH1A-CN",
        "RO-AP400MWH1A-CN",
        "RO-AP400JWH1A-CN",
        "RO-AP400GWH2A-CN",
        "RO-AP400FWH2B-CN",
        "RO-AP400FWH3B-CN"
    )

    /**
     * A null or unlisted sku gets the black images, and all three photo slots use the same
     * drawable.
     */
    fun getM001PhotosBySku(sku: String? = null): DevicePhotos {
        return when {
            whiteDeviceSkuList.contains(sku) -> {
                DevicePhotos(
                    R.drawable.img_m001_pair_white,
                    R.drawable.img_m001_pair_white,
                    R.drawable.img_m001_pair_white
                )
            }
            else -> DevicePhotos(
                R.drawable.img_m001_pair_black,
                R.drawable.img_m001_pair_black,
                R.drawable.img_m001_pair_black
            )
        }
    }
    fun getM001BindPhotosBySku(sku: String? = null): Int {
        return when {
            whiteDeviceSkuList.contains(sku) -> R.drawable.img_m001_pair_white
            else -> R.drawable.img_m001_pair_black
        }
    }

    fun setWhiteDeviceSku(skus: List<String>) {
        // An empty list is ignored, keeping the previous white skus.
        if (skus.isEmpty()) return
        whiteDeviceSkuList = skus
    }
}
