/*
 * Holds a device contract's expiration time, status and expiry flag as a Parcelable.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.contract.ContractStatus

@SuppressLint("ParcelCreator")
@Parcelize
class DeviceContract(
    val expirationDate: Long?,
    val status: ContractStatus?,
    val isExpired: Boolean? = false
) : Parcelable
