/*
 * Alert settings holding an optional M001 block, null when absent.
 */
package life.roehl.home.api.data.config

data class AlertConfig(
    val m001: M001?
)
