package life.roehl.home.organization

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 組織アイテムモデルクラス
 * @property orgId String 組織ID
 * @property orgName String? 組織名
 * @property deviceCount Int? 端末数
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class OrgItem(
    val orgId: String,
    val orgName: String? = "",
    val deviceCount: Int? = 0
) : Parcelable, Serializable
