package support

import android.content.Context
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import life.roehl.home.R
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.user.UserData

/**
 * Customer-service chat: who the user is, which device and error a chat is about, and opening it.
 * The device details stay until a screen clears them.
 */
object ChatHelper {
    @JvmField var appContext: Context? = null
    var userId: String? = null
    var userInfo: String? = null
    var deviceType: DeviceType? = null
    var deviceUuid: String? = null
    var errorCode: String? = null

    fun updateUserInfo(id: String, data: UserData) {
        userId = id
        userInfo = data.mobile
    }

    fun setDeviceInfo(type: DeviceType?, uuid: String?, code: String?) {
        deviceType = type
        deviceUuid = uuid
        errorCode = code
    }

    /** Opens the chat about the device set by setDeviceInfo, under the given title or the help title. */
    fun openHelpCenter(title: String? = null) {
        val context = appContext ?: return
        val custom = listOfNotNull(userId, userInfo, deviceType?.name, deviceUuid, errorCode).joinToString(" ")
        Unicorn.openServiceActivity(context, title ?: context.getString(R.string.help_title), ConsultSource(null, null, custom))
    }

    fun openServiceChat() = openHelpCenter()
}
