/*
 * Stores a full purchase record: ids, payment and status as plain strings, plus receiver, items,
 * total fee and creation date.
 */
package life.roehl.home.api.data.purchase

import java.util.Date

/**
 * totalFee is a separate Int, not computed from purchaseItems here.
 */
data class Purchase(
        val purchaseId: String,
        val userId: String,
        val payment: String,
        val status: String,
        /**
         * 收货方信息
         */
        val receiver: Receiver,
        /**
         * 商品列表
         */
        val purchaseItems: List<PurchaseItem>,
        /**
         * 总费用
         */
        val totalFee: Int,
        /**
         * 创建时间
         */
        val createdAt: Date
)
