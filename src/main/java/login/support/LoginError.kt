package login.support

/**
 * Sealed, so a when over its subclasses can cover every case.
 */
sealed class LoginError: Exception()
