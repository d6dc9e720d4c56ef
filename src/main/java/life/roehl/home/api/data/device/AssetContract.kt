/*
 * Holds a contract's stop time and optional status, parcelable through Parcelize so it can be
 * carried inside AssetDevice.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.contract.ContractStatus

@SuppressLint("ParcelCreator")
@Parcelize
class AssetContract(
    val stoppedAt: Date,
    val status: ContractStatus?,
) : Parcelable
