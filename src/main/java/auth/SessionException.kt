package auth

/** A stored or received token that cannot be decoded; code 2 is a decode failure. */
class SessionException(message: String, val code: Int) : RuntimeException(message)
