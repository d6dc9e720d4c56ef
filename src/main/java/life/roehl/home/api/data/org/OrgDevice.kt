/*
 * Parcelable record whose every constructor property has a default, so an instance can be built
 * with no arguments.
 */
package life.roehl.home.api.data.org

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.org.user.OrgUser

@Parcelize
data class OrgDevice(val userId: String = "",
                     val orgId: String = "",
                     val productId: String = "",
                     val deviceName: String = "",
                     val type: DeviceType = DeviceType.M001,
                     val tags: List<OrgTag>? = null,
                     val updatedAt: Date? = null,
                     val guest: List<OrgUser>? = ArrayList()
) : Parcelable
