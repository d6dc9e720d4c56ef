/*
 * Enumerates organization categories, each tied to a string code that Gson maps from JSON, with a
 * hand-written Parcelable implementation.
 */
package life.roehl.home.api.data.org

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 团队分类
 */
enum class OrgType(val type: String) : Parcelable {
    @SerializedName("0")
    NONE("0"),

    @SerializedName("1")
    UNCATEGORIZED("1"),  // 未分类

    ;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's name, not its code; createFromParcel reads it back with valueOf, so
     * renaming a constant breaks parcels written earlier.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrgType> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<OrgType?>(size)
        }
    }
}
