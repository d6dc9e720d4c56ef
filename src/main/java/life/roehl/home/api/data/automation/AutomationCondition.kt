/*
 * Describes one automation condition as a trigger, a primary or secondary type and a config value,
 * and converts between these and the localized labels shown for them. The private companion
 * helpers build label lists from string resources, each entry pairing a label with its detail
 * text. createCondition matches a label against those lists to build a condition, getMessage goes
 * the other way, and getMessages returns the whole list for a condition's group. Both directions
 * index the same lists by position, so entry order in each helper must stay the same for labels to
 * round-trip.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import life.roehl.home.R

/**
 * The factory here never sets start or end; it fills only startGMT and endGMT, and only for MANUAL
 * time conditions.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AutomationCondition(
    val triggerBy: AutomationTrigger,
    val type: ConditionType? = null,
    val config: AutomationConfig? = null,
    var start: String? = null,
    var end: String? = null,
    var startGMT: String? = null,
    var endGMT: String? = null
) : Parcelable {

    /**
     * Each helper call rebuilds its list from resources, so labels follow the locale of the
     * Context passed in and nothing is cached.
     */
    companion object {
        // Maps a displayed label back to its condition; any unmatched label is a customized time range.
        fun createCondition(
            context: Context,
            message: String,
            startGMT: String? = null,
            endGMT: String? = null
        ): AutomationCondition {
            // Branches are tried top to bottom and the first equal label wins, so if two resources
            // resolved to the same text the later branch could never be reached.
            return when (message) {
                getInfraredMessage(context)[0].first -> AutomationCondition(
                    AutomationTrigger.INFRARED,
                    ConditionType.PRIMARY,
                    AutomationConfig.EXISTENT
                )
                getInfraredMessage(context)[1].first -> AutomationCondition(
                    AutomationTrigger.INFRARED,
                    ConditionType.PRIMARY,
                    AutomationConfig.NON_EXISTENT
                )
                // WORSE and BETTER occur in both air-quality groups, so only the type set here
                // tells the primary and secondary conditions apart.
                getAirQualityPrimaryMessage(context)[0].first -> AutomationCondition(
                    AutomationTrigger.AIR_QUALITY,
                    ConditionType.PRIMARY,
                    AutomationConfig.WORSE
                )
                getAirQualityPrimaryMessage(context)[1].first -> AutomationCondition(
                    AutomationTrigger.AIR_QUALITY,
                    ConditionType.PRIMARY,
                    AutomationConfig.BETTER
                )
                getAirQualitySecondaryMessage(context)[0].first -> AutomationCondition(
                    AutomationTrigger.AIR_QUALITY,
                    ConditionType.SECONDARY,
                    AutomationConfig.WORSE
                )
                getAirQualitySecondaryMessage(context)[1].first -> AutomationCondition(
                    AutomationTrigger.AIR_QUALITY,
                    ConditionType.SECONDARY,
                    AutomationConfig.BETTER
                )
                getTimePrimaryMessage(context)[0].first -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.PRIMARY,
                    AutomationConfig.SUNRISE
                )
                getTimePrimaryMessage(context)[1].first -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.PRIMARY,
                    AutomationConfig.SUNSET
                )
                getTimeSecondaryMessage(context)[0].first -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.SECONDARY,
                    AutomationConfig.DAYTIME
                )
                getTimeSecondaryMessage(context)[1].first -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.SECONDARY,
                    AutomationConfig.NIGHT
                )
                // The default-time label keeps only a start; an endGMT argument is ignored on this
                // branch. Anything reaching the else branch, including an empty string, gets both
                // bounds as passed, which may be null.
                getTimePrimaryMessage(context)[2].first -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.PRIMARY,
                    AutomationConfig.MANUAL,
                    startGMT = startGMT
                )
                else -> AutomationCondition(
                    AutomationTrigger.TIME,
                    ConditionType.SECONDARY,
                    AutomationConfig.MANUAL,
                    startGMT = startGMT,
                    endGMT = endGMT
                )
            }
        }

        /**
         * Index 0 is the worse entry and index 1 the better entry; createCondition and getMessage
         * both rely on that order.
         */
        private fun getAirQualityPrimaryMessage(context: Context): List<Pair<String, String>> {
            return listOf(
                Pair(
                    context.getString(R.string.air_quality_primary_worse_label),
                    context.getString(R.string.air_quality_primary_worse_detail_label)
                ),
                Pair(
                    context.getString(R.string.air_quality_primary_better_label),
                    context.getString(R.string.air_quality_primary_better_detail_label)
                )
            )
        }

        /**
         * Same order as the primary list: index 0 worse, index 1 better.
         */
        private fun getAirQualitySecondaryMessage(context: Context): List<Pair<String, String>> {
            return listOf(
                Pair(
                    context.getString(R.string.air_quality_secondary_worse_label),
                    context.getString(R.string.air_quality_secondary_worse_detail_label)
                ),
                Pair(
                    context.getString(R.string.air_quality_secondary_better_label),
                    context.getString(R.string.air_quality_secondary_better_detail_label)
                )
            )
        }

        /**
         * Index 0 stands for EXISTENT (presence) and index 1 for NON_EXISTENT (absence).
         */
        private fun getInfraredMessage(context: Context): List<Pair<String, String>> {
            return listOf(
                Pair(
                    context.getString(R.string.human_activity_presence_label),
                    context.getString(R.string.human_activity_presence_detail_label)
                ),
                Pair(
                    context.getString(R.string.human_activity_absence_label),
                    context.getString(R.string.human_activity_absence_detail_label)
                )
            )
        }

        /**
         * The third entry has an empty detail and maps to PRIMARY MANUAL, whose message is the
         * start time itself rather than this label.
         */
        private fun getTimePrimaryMessage(context: Context): List<Pair<String, String>> {
            return listOf(
                Pair(
                    context.getString(R.string.time_control_sunrise_label),
                    context.getString(R.string.time_control_sunrise_detail_label)
                ),
                Pair(
                    context.getString(R.string.time_control_sunset_label),
                    context.getString(R.string.time_control_sunset_detail_label)
                ),
                Pair(
                    context.getString(R.string.time_control_default_time_label),
                    ""
                )
            )
        }

        /**
         * The third, customized entry is never compared in createCondition; it reaches a condition
         * only through the else branch, and getMessage then shows the formatted range instead of
         * this label.
         */
        private fun getTimeSecondaryMessage(context: Context): List<Pair<String, String>> {
            return listOf(
                Pair(
                    context.getString(R.string.time_control_day_label),
                    context.getString(R.string.time_control_day_detail_label)
                ),
                Pair(
                    context.getString(R.string.time_control_night_label),
                    context.getString(R.string.time_control_night_detail_label)
                ),
                Pair(
                    context.getString(R.string.time_control_customized_label),
                    ""
                )
            )
        }
    }

    /**
     * Returns the label for the config, using type to pick the list where one config exists in
     * both air-quality groups. For MANUAL it returns the time itself: startGMT for PRIMARY, or the
     * format resource filled with startGMT then endGMT for SECONDARY. A null config, or a MANUAL,
     * WORSE or BETTER config with a null type, falls through every branch and yields null.
     */
    fun getMessage(context: Context): String? {
        return when (config) {
            // Infrared configs are matched on config alone; type and triggerBy are not checked.
            AutomationConfig.EXISTENT -> getInfraredMessage(context)[0].first
            AutomationConfig.NON_EXISTENT -> getInfraredMessage(context)[1].first
            else -> when {
                (type == ConditionType.PRIMARY && config == AutomationConfig.WORSE) -> getAirQualityPrimaryMessage(
                    context
                )[0].first
                (type == ConditionType.PRIMARY && config == AutomationConfig.BETTER) -> getAirQualityPrimaryMessage(
                    context
                )[1].first
                (type == ConditionType.SECONDARY && config == AutomationConfig.WORSE) -> getAirQualitySecondaryMessage(
                    context
                )[0].first
                (type == ConditionType.SECONDARY && config == AutomationConfig.BETTER) -> getAirQualitySecondaryMessage(
                    context
                )[1].first
                // These four configs each belong to only one list, so type is not checked for
                // them.
                config == AutomationConfig.SUNRISE -> getTimePrimaryMessage(context)[0].first
                config == AutomationConfig.SUNSET -> getTimePrimaryMessage(context)[1].first
                config == AutomationConfig.DAYTIME -> getTimeSecondaryMessage(context)[0].first
                config == AutomationConfig.NIGHT -> getTimeSecondaryMessage(context)[1].first
                (type == ConditionType.PRIMARY && config == AutomationConfig.MANUAL) -> startGMT
                (type == ConditionType.SECONDARY && config == AutomationConfig.MANUAL) -> context.getString(
                    R.string.automation_time_format,
                    startGMT,
                    endGMT
                )
                else -> null
            }
        }

    }

    /**
     * Picks the option list from triggerBy and type. INFRARED ignores type. Every other case,
     * including a null type or TIME with SECONDARY, falls to the secondary time list.
     */
    fun getMessages(context: Context): List<Pair<String, String>> {
        return when {
            triggerBy == AutomationTrigger.INFRARED -> getInfraredMessage(context)
            (type == ConditionType.PRIMARY && triggerBy == AutomationTrigger.AIR_QUALITY) -> getAirQualityPrimaryMessage(
                context
            )
            (type == ConditionType.SECONDARY && triggerBy == AutomationTrigger.AIR_QUALITY) -> getAirQualitySecondaryMessage(
                context
            )
            (type == ConditionType.PRIMARY && triggerBy == AutomationTrigger.TIME) -> getTimePrimaryMessage(
                context
            )
            else -> getTimeSecondaryMessage(context)
        }
    }
}
