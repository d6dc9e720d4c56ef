/*
 * Nests the optional Hepa settings within AlertConfig's m001 field.
 */
package life.roehl.home.api.data.config

data class M001(
    val hepa: Hepa?
)
