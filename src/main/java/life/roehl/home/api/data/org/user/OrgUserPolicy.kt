/*
 * Pairs an organization ID with a role, which may be null.
 */
package life.roehl.home.api.data.org.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrgUserPolicy(
    val orgId: String,
    val role: OrgRole?
) : Parcelable
