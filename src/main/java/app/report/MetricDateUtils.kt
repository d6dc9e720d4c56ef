package app.report

import app.support.DateUtils as SupportDateUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date conversions of app.support.DateUtils in the one-argument form the report builder
 * calls them in.
 */
internal object MetricDateUtils {
    val dayLabelFormat: SimpleDateFormat get() = SupportDateUtils.DAY_FORMAT

    /** Start of the day, as an instant. */
    fun toLocalTime(date: LocalDate): Instant = SupportDateUtils.toLocalTime(SupportDateUtils.shared, date, null, 0)

    /** Start of the day, as a Date. */
    fun toDate(date: LocalDate): Date = SupportDateUtils.toDate(SupportDateUtils.shared, date, null, 0)

    fun toLocalDateTime(date: Date): LocalDate = SupportDateUtils.shared.toLocalDateTime(date)
}
