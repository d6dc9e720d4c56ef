package login.support

/**
 * Open, so the Java states can extend it; a when over its subclasses needs an else branch.
 */
open class LoginError(message: String? = null) : Exception(message)
