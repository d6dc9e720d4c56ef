/*
 * Two fixed regions, each a singleton object holding its region code string.
 */
package app.region

sealed class Region2(val code: String) {
    object China : Region2("CN")
    object Taiwan : Region2("TW")
}
