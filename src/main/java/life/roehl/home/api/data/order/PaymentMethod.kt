package life.roehl.home.api.data.order

import com.google.gson.annotations.SerializedName

import life.roehl.home.R

enum class PaymentMethod(val value: Int) {
    /**
     * Gson writes and reads this constant as the string "1" rather than its name.
     */
    @SerializedName("1")
    WECHAT(1),

    @SerializedName("2")
    ALIPAY(2),
    ;

    /**
     * Any value other than 2 shows the WeChat text.
     */
    val paymentMethodText: Int get() = if (value == 2) R.string.payment_alipay else R.string.payment_wechat
}
