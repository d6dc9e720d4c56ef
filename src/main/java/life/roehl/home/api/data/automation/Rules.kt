/*
 * Holds an automation's removable flag and type, parcelable for passing in a Parcel.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Rules(
    val removable: Boolean?,
    val type: AutomationType?
) : Parcelable {
    fun isDefaultType(): Boolean {
        // A null type counts as not default.
        return type == AutomationType.DEFAULT_OFF || type == AutomationType.DEFAULT_ON
    }
}
