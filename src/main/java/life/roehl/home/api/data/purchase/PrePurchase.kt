/*
 * Holds a receiver and purchased items, with no id, status or fee.
 */
package life.roehl.home.api.data.purchase

data class PrePurchase(
        val receiver: Receiver,
        val purchaseItems: List<PurchaseItem>
)
