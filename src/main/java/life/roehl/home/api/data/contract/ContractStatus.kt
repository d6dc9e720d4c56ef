package life.roehl.home.api.data.contract

import android.annotation.SuppressLint
import android.os.Parcelable
import json.FieldName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class ContractStatus(val value: String) : Parcelable {
    @FieldName("initialized") Initialized("initialized"),
    @FieldName("active") Active("active"),
    @FieldName("temp") Temp("temp"),
    @FieldName("closed") Closed("closed");
    /**
     * Only Active counts as valid. Initialized, Temp and Closed contracts all return false.
     */
    fun isValid(): Boolean {
        return this == Active
    }
}
