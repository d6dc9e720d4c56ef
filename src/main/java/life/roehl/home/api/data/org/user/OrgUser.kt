/*
 * Describes a user's membership in one organization: role, timestamps, optional name and mobile,
 * and an optional list of device identifiers.
 */
package life.roehl.home.api.data.org.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.DeviceUuid
import java.util.Date

@Parcelize
data class OrgUser(
    val userId: String,
    val userName: String?,
    val orgId: String,
    val role: OrgRole,
    val createdAt: Date,
    val updatedAt: Date,
    val mobile: String?,
    val duuid: List<DeviceUuid>?
) : Parcelable
