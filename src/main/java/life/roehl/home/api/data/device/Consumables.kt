/*
 * Carries a device's nullable hepa value, usable both as a Parcelable and as a Java Serializable.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Consumables(
    val hepa: String?
) : Parcelable, Serializable
