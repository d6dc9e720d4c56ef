package repository

/**
 * Query of the device error call: only the latest error code is wanted.
 */
@JvmField
val ErrorCodeQuery: Map<String, String> = mapOf("latest" to "true")
