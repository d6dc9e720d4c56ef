/*
 * Carries WeChat Pay prepay parameters, and Gson maps each Kotlin property to the lowercase JSON
 * key named in its @SerializedName annotation.
 */
package life.roehl.home.api.data.purchase

import com.google.gson.annotations.SerializedName

/**
 * packageValue maps to the key package because package is a Kotlin keyword; timeStamp is a String
 * like every other field.
 */
data class WXPayPreOrder(
        /**
         * 应用id
         */
        @SerializedName("appid")
        val appId: String,
        /**
         * 商户号
         */
        @SerializedName("partnerid")
        val partnerId: String,
        /**
         * 预下单id
         */
        @SerializedName("prepayid")
        val prepayId: String,
        @SerializedName("package")
        val packageValue: String,
        /**
         * 随机字符串
         */
        @SerializedName("noncestr")
        val nonceStr: String,
        /**
         * 时间戳
         */
        @SerializedName("timestamp")
        val timeStamp: String,
        /**
         * 签名
         */
        @SerializedName("sign")
        val sign: String
)
