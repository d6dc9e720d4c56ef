/*
 * Maps the numeric order state codes to enum constants and to the string resources shown to the
 * user.
 */
package life.roehl.home.api.data.order

import life.roehl.home.R

enum class OrderStatus(val value: Int) {
    CANCEL(-1),
    PENDING(1),
    PAID(2),
    IN_TRANSIT(3),
    RATING(4),
    COMPLETED_ENABLE_COMMENT(5),
    COMPLETED(6),
    ;

    /**
     * Codes 5 and 6 show the same delivered text. PENDING (1) and any other code fall to the
     * pending payment text.
     */
    val statusText: Int
        get() = when (value) {
            -1 -> R.string.order_status_cancelled
            2 -> R.string.order_status_preparing_delivery
            3 -> R.string.order_status_in_transit
            4 -> R.string.order_status_rating
            5, 6 -> R.string.order_status_delivered
            else -> R.string.order_status_pending_payment
        }

    fun isTransiting(): Boolean {
        return this.value == IN_TRANSIT.value
    }

}
