/*
 * Groups an asset's contract, subscriber mobile, name, consumables and optional firmware string;
 * only consumables is required.
 */
package life.roehl.home.api.data.device.m001

import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.Consumables

data class M001AssetDetail(
    val contract: Contract?,
    val subscriberMobile: String?,
    val assetName: String?,
    val consumables: Consumables,
    val fw: String? = null,
)
