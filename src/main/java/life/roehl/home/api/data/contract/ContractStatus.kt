/*
 * Lists the contract lifecycle states. Each constant carries its wire string, and @SerializedName
 * lets Gson map that same string back to the constant.
 */
package life.roehl.home.api.data.contract

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class ContractStatus(val value: String) : Parcelable {
    @SerializedName("initialized") Initialized("initialized"),
    @SerializedName("active") Active("active"),
    @SerializedName("temp") Temp("temp"),
    @SerializedName("closed") Closed("closed");
    /**
     * Only Active counts as valid, so Initialized, Temp and Closed all return false.
     */
    fun isValid(): Boolean {
        return this == Active
    }
}
