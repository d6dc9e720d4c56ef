/*
 * Holds an organisation's id, its optional info and its timestamps.
 */
package life.roehl.home.api.data.org

import java.util.Date

class OrgData(
    val orgId: String,
    val info: OrgInfo?,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
) {
    /**
     * Gives an empty string when info or its name is null.
     */
    val orgName: String get() = info?.orgName.orEmpty()
}
