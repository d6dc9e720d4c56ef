/*
 * Carries a contract's id, expiry, optional status and expired flag, and can be passed as a
 * Parcelable or Serializable.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable

import java.io.Serializable
import java.util.Date

import kotlinx.parcelize.Parcelize

import life.roehl.home.api.data.contract.ContractStatus

@SuppressLint("ParcelCreator")
@Parcelize
class LobbyDeviceContract(
    val id: String,
    val expirationDate: Date,
    val status: ContractStatus?,
    val isExpired: Boolean? = false
) : Parcelable, Serializable
