/*
 * Carries an organization's name, type, protected flag and background URL, parcelable and
 * Java-serializable, with empty defaults.
 */
package life.roehl.home.api.data.org

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class OrgInfo(
    var orgName: String = "",
    val orgType: OrgType = OrgType.NONE,
    val `protected`: Boolean? = false,
    var backgroundUrl: String? = ""
) : Parcelable, Serializable
