/*
 * Holds three two-level string-keyed maps and flattens each into a single map by joining the outer
 * and inner keys. The three flatten methods are independent, read only, and can be called in any
 * order.
 */
package life.roehl.home.api.data.org

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.m001.data.M001ConfigSetting

@Parcelize
data class OrgLobbyData(val nickname: Map<String, Map<String, String>> = mutableMapOf(),
                        val connected: Map<String, Map<String, Boolean>> = mapOf(),
                        val setting: Map<String, Map<String, M001ConfigSetting>> = mutableMapOf()
) : Parcelable {

    // Flattens the nested maps; each key is the outer key followed directly by the inner key.
    fun toFlatConnectedMap(): Map<String, Boolean> = connected.flatMap { (parentKey, innerMap) ->
        innerMap.mapKeys { (key) -> parentKey + key }.entries
    }.associate { entry -> entry.key to entry.value }

    /**
     * No separator is used, so outer "a" with inner "bc" and outer "ab" with inner "c" both give
     * "abc"; associate keeps the later entry.
     */
    fun toFlatNicknameMap(): Map<String, String> = nickname.flatMap { (parentKey, innerMap) ->
        innerMap.mapKeys { (key) -> parentKey + key }.entries
    }.associate { entry -> entry.key to entry.value }

    /**
     * Empty outer or inner maps add no entries, so an empty setting yields an empty map.
     */
    fun toFlatSettingMap(): Map<String, M001ConfigSetting> = setting.flatMap { (parentKey, innerMap) ->
        innerMap.mapKeys { (key) -> parentKey + key }.entries
    }.associate { entry -> entry.key to entry.value }
}
