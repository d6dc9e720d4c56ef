/*
 * Holds one notification record; read is nullable, so callers must handle null apart from true and
 * false.
 */
package life.roehl.home.api.data.notify

import java.util.Date

data class Notification(
    val id: String,
    val senderId: String,
    val receiverId: String,
    val type: String,
    val title: String,
    val templateId: Int,
    val params: Map<String, String>,
    val content: String,
    val updatedAt: Date,
    val read: Boolean?
)
