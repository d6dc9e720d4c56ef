/*
 * Names the auth flow kinds; Gson serializes each constant as its SerializedName string, which
 * matches its text value.
 */
package life.roehl.home.api.data.auth

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable CREATOR, so the lint check is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
enum class Status(val text: String) : Parcelable {

    @SerializedName("signUp")
    SignUp("signUp"),

    @SerializedName("signIn")
    SignIn("signIn"),

    @SerializedName("forgetPassword")
    ForgetPassword("forgetPassword"),

    @SerializedName("none")
    NONE("none");


}
