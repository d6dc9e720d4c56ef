/*
 * Wraps an organisation id so it can be passed in a Parcel.
 */
package life.roehl.home.api.data.org

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Org(
    val orgId: String,
) : Parcelable
