/*
 * Pairs an error code string with its update Date.
 */
package life.roehl.home.api.data.device.m001

import java.util.Date

data class M001Error (
    val errorCode: String,
    val updatedAt: Date
)
