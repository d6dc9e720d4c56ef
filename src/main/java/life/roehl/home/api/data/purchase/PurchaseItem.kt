/*
 * Pairs an item type string with a count; no bounds are checked.
 */
package life.roehl.home.api.data.purchase

data class PurchaseItem(
        /**
         * 类型
         */
        val type: String,
        /**
         * 数量
         */
        val count: Int
)
