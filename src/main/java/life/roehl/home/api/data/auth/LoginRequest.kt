/*
 * Request body pairing a mobile string with a password string.
 */
package life.roehl.home.api.data.auth

data class LoginRequest(
    val mobile: String,
    val password: String,
)
