package life.roehl.home.api.data.org

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tag attached to an OrgDevice. No caller reads its fields, so none are declared; Gson skips
 * the keys of each tag object.
 */
@SuppressLint("ParcelCreator")
@Parcelize
class OrgTag : Parcelable
