/*
 * Holds one page of orders, with the overall total, the page number and the page size.
 */
package life.roehl.home.api.data.order

data class Orders(
    val total: Int,
    val list: List<Order>,
    val pageNum: Int,
    val pageSizeInt: Int,
)
