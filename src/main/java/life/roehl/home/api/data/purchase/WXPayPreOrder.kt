package life.roehl.home.api.data.purchase

import com.google.gson.annotations.SerializedName as SerialName

data class WXPayPreOrder(
        /**
         * 应用id
         */
        @SerialName("appid")
        val appId: String,
        /**
         * 商户号
         */
        @SerialName("partnerid")
        val partnerId: String,
        /**
         * 预下单id
         */
        @SerialName("prepayid")
        val prepayId: String,
        @SerialName("package")
        val packageValue: String,
        /**
         * 随机字符串
         */
        @SerialName("noncestr")
        val nonceStr: String,
        /**
         * 时间戳
         */
        @SerialName("timestamp")
        val timeStamp: String,
        /**
         * 签名
         */
        @SerialName("sign")
        val sign: String
)
