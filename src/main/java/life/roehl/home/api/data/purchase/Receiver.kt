/*
 * Holds the delivery party's company, contact, landline and mobile numbers, and an address split
 * from province down to detailed street.
 */
package life.roehl.home.api.data.purchase

/**
 * Every field is a non-null String, and nothing here validates phone or region formats.
 */
data class Receiver(
        /**
         * 公司
         */
        val company: String,
        /**
         * 联系人
         */
        val contact: String,
        /**
         * 电话
         */
        val tel: String,
        /**
         * 手机
         */
        val mobile: String,
        /**
         * 省份
         */
        val province: String,
        /**
         * 城市
         */
        val city: String,
        /**
         * 县城
         */
        val county: String,
        /**
         * 详细地址
         */
        val address: String
)
