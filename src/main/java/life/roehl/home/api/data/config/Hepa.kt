/*
 * Carries a nullable Float threshold inside the M001 alert settings.
 */
package life.roehl.home.api.data.config

data class Hepa(
    val threshold: Float?
)
