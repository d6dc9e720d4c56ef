/*
 * Pairs a background name with its url.
 */
package life.roehl.home.api.data.org

data class OrgBackground(
    val name: String,
    val url: String,
)
