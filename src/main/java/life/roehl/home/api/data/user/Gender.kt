package life.roehl.home.api.data.user

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 性別 (male: 男性, female: 女性, other: 其他)
 */
@SuppressLint("ParcelCreator")
@Parcelize
enum class Gender(val value: String) : Parcelable {
    /** 男性 */
    @SerializedName("male")
    MALE("male"),

    /** 女性 */
    @SerializedName("female")
    FEMALE("female"),

    /** 其他 */
    @SerializedName("other")
    OTHER("other"),
}
