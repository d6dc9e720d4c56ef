/*
 * Holds release note message lines with a version name and integer code.
 */
package life.roehl.home.api.data

data class ReleaseNote(val message: List<String>, val version: String, val versionCode: Int)
