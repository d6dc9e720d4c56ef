/*
 * Holds one entry of a Contract's payments list. Every field is nullable, and it must be
 * Parcelable so that it can travel inside a parcelled Contract.
 */
package life.roehl.home.api.data.contract

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@SuppressLint("ParcelCreator")
@Parcelize
data class Payment(
        val createdAt: Date?,
        val amount: Int?,
        val subscriptionPeriod: Int?,
        val program: String?,
        val settingFee: Int?
                   ): Parcelable
