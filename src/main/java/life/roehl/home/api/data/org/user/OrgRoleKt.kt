/*
 * Turns a possibly null role into its localized label from string resources; null and Member both
 * yield the member label.
 */
@file:JvmName("OrgRoleKt")

package life.roehl.home.api.data.org.user

import android.content.Context
import life.roehl.home.R

fun OrgRole?.displayName(context: Context) : String {
    return when (this) {
        OrgRole.Root -> context.getString(R.string.role_name_root)
        OrgRole.Admin -> context.getString(R.string.role_name_admin)
        else -> context.getString(R.string.role_name_member)
    }
}
