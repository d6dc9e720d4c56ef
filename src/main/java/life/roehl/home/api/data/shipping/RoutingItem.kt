/*
 * One routing-history entry: when it was updated, plus an optional message.
 */
package life.roehl.home.api.data.shipping

import java.util.Date

data class RoutingItem(
    val updateAt: Date,
    /**
     * 訊息通知
     */
    val message: String? = "",
)
