/*
 * User account record with a mobile number, an optional Alipay id and profile info; it implements
 * Java Serializable.
 */
package life.roehl.home.api.data.user

import java.io.Serializable
import java.util.Date

data class UserData(
    private val userId: String,
    val aliPayId: String? = null,
    val mobile: String,
    val info: UserInfo? = null,
    val updatedAt: Date? = null,
) : Serializable {
    /**
     * True only if mobile starts with exactly +86999999; "+869999991234" gives true,
     * "+8613800000000" false.
     */
    fun isSesameUser(): Boolean {
        return mobile.startsWith("+86999999")
    }
}
