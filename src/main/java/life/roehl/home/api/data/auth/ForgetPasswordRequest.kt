/*
 * Wraps a single password string, the only field this request carries.
 */
package life.roehl.home.api.data.auth

data class ForgetPasswordRequest(
    val password: String,
)
