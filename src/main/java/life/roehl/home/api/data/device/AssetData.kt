package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * If flattened keys collide, the last wins, e.g. outer "a" with inner "bc" and outer "ab" with
 * inner "c" both give "abc".
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AssetData(
    val device: List<AssetDevice> = mutableListOf(),
    val assetName: MutableMap<String, Map<String, String>> = mutableMapOf(),
) : Parcelable {
    // Flattens the nested names, prefixing each inner key with its outer key
    fun toFlatAssetNameMap(): Map<String, String> =
        assetName.flatMap { (key, names) -> names.mapKeys { key + it.key }.entries }
            .associateBy({ it.key }, { it.value })
}
