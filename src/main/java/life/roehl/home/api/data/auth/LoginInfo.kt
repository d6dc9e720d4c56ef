/*
 * Holds an id and password pair as plain, non-null strings.
 */
package life.roehl.home.api.data.auth

data class LoginInfo(
    val id: String,
    val password: String,
)
