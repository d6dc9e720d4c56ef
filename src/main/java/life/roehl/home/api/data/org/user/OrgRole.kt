/*
 * Enumerates a user's role in an organization, mapped from JSON strings by Gson, and parcels
 * itself by writing the constant's name.
 */
package life.roehl.home.api.data.org.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class OrgRole(val role: String): Parcelable {
    @SerializedName("root")
    Root("root"),

    @SerializedName("admin")
    Admin("admin"),

    @SerializedName("member")
    Member("member"),

    ;

    /**
     * Root and Admin return true; Member, and any constant added later, falls to false.
     */
    fun hasAdminRight(): Boolean {
        return when (this) {
            Root, Admin -> true
            else -> false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrgRole> {
            // Throws if the parcel holds null or a name that no constant has.
            override fun createFromParcel(parcel: Parcel) = OrgRole.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<OrgRole?>(size)
        }
    }
}
