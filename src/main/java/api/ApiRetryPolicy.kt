package api

/**
 * Request tag that marks a call made without the user's token: the version file, the ping, the
 * release note and the sign-in calls. Nothing retries on it; it only tells these calls apart.
 */
object ApiRetryPolicy {
    @JvmField val DEFAULT: ApiRetryPolicy = this
    @JvmField val instance: ApiRetryPolicy = this
}
