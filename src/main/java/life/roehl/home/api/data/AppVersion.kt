/*
 * Gson maps the JSON keys softUpdateVersion and forceUpdateVersion onto these two integer fields.
 */
package life.roehl.home.api.data

import com.google.gson.annotations.SerializedName

data class AppVersion(
    @SerializedName("softUpdateVersion")
    val softUpdate: Int,
    @SerializedName("forceUpdateVersion")
    val forceUpdate: Int,
)
