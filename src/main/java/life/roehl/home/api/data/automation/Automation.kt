/*
 * Describes an automation: the conditions it checks, the devices it drives, its shutdown timing
 * and its rules, mapped to JSON by Gson and passable between Android components as a Parcelable.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * By default an automation is enabled, never shuts down, uses Rules(true, AutomationType.NORMAL)
 * and has deviceCount 0; in JSON, id is read from and written to automationId.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Automation(

    @SerializedName("automationId")
    val id: String? = null,

    val name: String,

    val enable: Boolean = true,

    /**
     * 关闭
     */
    val shutdown: ShutDownTime? = ShutDownTime.NEVER,

    val conditions: List<AutomationCondition>? = null,

    val devices: List<AutomationDevice>? = null,

    val rules: Rules? = life.roehl.home.api.data.automation.Rules(true, AutomationType.NORMAL),

    val deviceCount: Int? = 0,

    /**
     * 是否强制更新
     */
    val forceUpdate: Boolean? = false,

    ) : Parcelable
