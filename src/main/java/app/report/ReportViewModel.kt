package app.report

import api.AuthToken
import app.support.DateUtils
import app.userapi.MetricsRepository
import dk.b_2.DAYS
import dk.b_2.MONTHS
import life.roehl.home.api.data.device.metrics.CardItem
import life.roehl.home.api.data.device.metrics.MetricItem
import life.roehl.home.api.data.device.metrics.MetricModel
import life.roehl.home.api.data.device.metrics.MetricsScope
import life.roehl.home.api.data.device.metrics.MetricsTopic
import life.roehl.home.api.data.device.metrics.ValueItem
import life.roehl.home.m001.report.CarbonData
import life.roehl.home.m001.report.Pm25Data
import life.roehl.home.m001.report.VocData
import life.roehl.home.widget.chart.ChartData
import life.roehl.home.widget.chart.DataPoint
import t0.n_2
import t0.t_2
import zj.p_2
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads device metrics for one scope at a time (DAY, WEEK or MONTH) and publishes each scope's
 * result as a map from range label to report items. A published map is kept and reused by later
 * fetchMetrics calls for that scope.
 */
class ReportViewModel(
    private val deviceId: String,
    private val deviceName: String,
    private val repository: MetricsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : t_2() {

    /**
     * Scope whose data was last published. It is assigned only after a cache hit or a successful
     * load, never on failure.
     */
    private var currentScope: MetricsScope? = null
    val dayMetrics = n_2<Map<String, List<ReportItem>>>()
    val weekMetrics = n_2<Map<String, List<ReportItem>>>()
    val monthMetrics = n_2<Map<String, List<ReportItem>>>()

    private var dayLabels: List<String> = emptyList()
    private var weekLabels: List<String> = emptyList()
    private var monthLabels: List<String> = emptyList()

    val loading = n_2<Boolean>()
    val error = n_2<Boolean>(null)

    /**
     * Loads each (start, end) pair in turn, with one repository call per pair, and turns the
     * result into ReportItems. Returns the labels in input order plus a map from label to items. A
     * repository exception aborts the whole build and reaches fetchMetrics.
     */
    private suspend fun buildChartData(
        scope: MetricsScope,
        datePairs: List<Pair<zj.f_2, zj.f_2>>,
    ): Pair<List<String>, Map<String, List<ReportItem>>> {
        val labels = mutableListOf<String>()
        val freshMetrics = mutableMapOf<String, List<ReportItem>>()
        for (pair in datePairs) {
            val startDate = DateUtils.toLocalTime(pair.first).a_5.toLong()
            val endDate = DateUtils.toLocalTime(pair.second).a_5.toLong()

            // Used both to filter points by time and as chart bounds.
            val startDateTime = DateUtils.toDate(pair.first)
            val endDateTime = DateUtils.toDate(pair.second)

            val metrics = repository.loadMetrics(
                deviceId,
                deviceName,
                scope.scope,
                startDate,
                endDate,
                AuthToken.IdToken2
            )

            val items = mutableListOf<ReportItem>()
            metrics.forEachIndexed { _, metric ->
                val xAxisLabels = when (scope) {
                    MetricsScope.DAY -> DAY_HOURS
                    MetricsScope.WEEK -> {
                        val weekStart = DateUtils.toLocalDateTime(startDateTime)
                        (0..6).mapIndexed { index, _ ->
                            DateUtils.dayLabelFormat.format(DateUtils.toDate(weekStart.O(index.toLong())))
                        }
                    }
                    MetricsScope.MONTH -> MONTH_NUMBERS
                }
                // Target slot count for padding: 7 for DAY and WEEK, 12 for MONTH.
                val numberOfXAxisLabels = xAxisLabels.size

                when (metric.topic) {
                    MetricsTopic.CARBON -> {
                        // Only the first data entry's items are used. A missing or empty list adds
                        // nothing.
                        metric.data?.firstOrNull()?.items?.let { carbonItem ->
                            if (carbonItem.isNotEmpty()) {
                                items.add(CarbonData(scope, carbonItem))
                            }
                        }
                    }

                    MetricsTopic.PM25 -> {
                        // Skips only this metric. The loop continues with the next one.
                        if (metric.data.isNullOrEmpty()) return@forEachIndexed

                        // Main Data
                        val mainData = mutableListOf<DataPoint>()
                        val secondaryData = mutableListOf<DataPoint>()
                        // Only the first non-empty benchmarkTitle is used. Later titles are
                        // ignored.
                        var topicName = ""
                        metric.data.forEach { itemData ->
                            when (itemData.model) {
                                // Benchmark series go to secondaryData and normal series to
                                // mainData. Other models are ignored.
                                MetricModel.BENCHMARK -> {
                                    val name = itemData.benchmarkTitle
                                    if (!name.isNullOrEmpty() && topicName.isEmpty()) {
                                        topicName = name
                                    }
                                    collectPoints(
                                        scope,
                                        numberOfXAxisLabels,
                                        itemData.items,
                                        startDateTime,
                                        endDateTime,
                                        secondaryData
                                    )
                                }

                                MetricModel.NORMAL -> collectPoints(
                                    scope,
                                    numberOfXAxisLabels,
                                    itemData.items,
                                    startDateTime,
                                    endDateTime,
                                    mainData
                                )

                                else -> {}
                            }
                        }
                        // A benchmark-only PM2.5 metric produces no item.
                        if (mainData.isNotEmpty()) {
                            // Values below 3 are raised to 3
                            val updatedMainData = mainData.map { dataPoint ->
                                val value = dataPoint.value?.let {
                                    // Null values stay null as gaps. Example: 1.2 becomes 3.0,
                                    // while 7.5 is unchanged.
                                    if (it < 3.0f) 3.0f else it
                                }
                                DataPoint(
                                    dataPoint.date,
                                    value
                                )
                            }
                            items.add(
                                Pm25Data(
                                    scope,
                                    ChartData(
                                        topicName,
                                        xAxisLabels,
                                        updatedMainData,
                                        secondaryData,
                                        startDateTime.time / 1000,
                                        endDateTime.time / 1000,
                                        3601,
                                    )
                                )
                            )
                        }
                    }

                    MetricsTopic.VOC -> {
                        if (metric.data.isNullOrEmpty()) return@forEachIndexed

                        // Main Data
                        val mainData = mutableListOf<DataPoint>()
                        val secondaryData = mutableListOf<DataPoint>()

                        var topicName = ""
                        // Every entry that is neither BENCHMARK nor NORMAL replaces the card, so
                        // the last CardItem found wins. Without any card, no VOC item is added.
                        var cardItem: CardItem? = null
                        var value: Float? = null
                        metric.data.forEach { metricItemData ->
                            when (metricItemData.model) {
                                // Handle benchmark
                                MetricModel.BENCHMARK -> {
                                    val name = metricItemData.benchmarkTitle
                                    if (!name.isNullOrEmpty() && topicName.isEmpty()) {
                                        topicName = name
                                    }
                                    // Each benchmark entry overwrites value. A string that does
                                    // not parse as a float sets it back to null.
                                    val valueItem =
                                        metricItemData.items?.firstOrNull { it is ValueItem && it.value != null } as? ValueItem
                                    valueItem?.value?.let {
                                        value = it.toFloatOrNull()
                                    }
                                }

                                // Handle data
                                MetricModel.NORMAL -> {
                                    // DAY collects no VOC main data, so DAY VOC items carry only
                                    // the card.
                                    if (scope != MetricsScope.DAY) {
                                        metricItemData.items.orEmpty().forEach { metricItem ->
                                            if (metricItem is ValueItem) {
                                                metricItem.updatedAt?.let { updatedAt ->
                                                    if (startDateTime.before(updatedAt) && endDateTime.after(updatedAt)) {
                                                        when (scope) {
                                                            MetricsScope.WEEK -> addDayPoint(
                                                                startDateTime,
                                                                metricItem,
                                                                mainData
                                                            )

                                                            MetricsScope.MONTH -> addMonthPoint(
                                                                startDateTime,
                                                                metricItem,
                                                                mainData
                                                            )

                                                            else -> return@forEach
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Handle card
                                else -> {
                                    metricItemData.items?.firstOrNull { it is CardItem }?.let {
                                        cardItem = it as CardItem
                                    }
                                }
                            }
                        }

                        // For WEEK and MONTH, secondaryData gets one point per x-axis slot, all
                        // with the same benchmark value, which draws a flat line. For DAY neither
                        // branch adds anything.
                        fun addChartData() {
                            repeat(numberOfXAxisLabels) {
                                if (scope == MetricsScope.WEEK) {
                                    secondaryData.add(
                                        DataPoint(
                                            DateUtils.toDate(
                                                DateUtils.toLocalDateTime(
                                                    startDateTime
                                                ).O(it.toLong())
                                            ),
                                            value
                                        )
                                    )
                                } else if (scope == MetricsScope.MONTH) {
                                    secondaryData.add(
                                        DataPoint(
                                            DateUtils.toDate(
                                                DateUtils.toLocalDateTime(
                                                    startDateTime
                                                ).P(it.toLong())
                                            ),
                                            value
                                        )
                                    )
                                }
                            }
                            // Example: WEEK with 4 points gains null points at indexes 4, 5 and 6,
                            // filling all 7 slots.
                            if (scope != MetricsScope.DAY && mainData.isNotEmpty() && numberOfXAxisLabels > mainData.size) {
                                val startSize = mainData.size
                                repeat(numberOfXAxisLabels - startSize) {
                                    if (scope == MetricsScope.WEEK) {
                                        mainData.add(
                                            DataPoint(
                                                DateUtils.toDate(
                                                    DateUtils.toLocalDateTime(
                                                        startDateTime
                                                    ).O((it + startSize).toLong())
                                                ),
                                                null
                                            )
                                        )
                                    } else {
                                        mainData.add(
                                            DataPoint(
                                                DateUtils.toDate(
                                                    DateUtils.toLocalDateTime(
                                                        startDateTime
                                                    ).P((it + startSize).toLong())
                                                ),
                                                null
                                            )
                                        )
                                    }
                                }
                            }
                            items.add(
                                VocData(
                                    scope,
                                    if (scope == MetricsScope.DAY || mainData.isEmpty()) null else ChartData(
                                        topicName,
                                        xAxisLabels,
                                        mainData,
                                        secondaryData,
                                        0,
                                        0,
                                        3600,
                                    ),
                                    cardItem!!
                                )
                            )
                        }

                        // WEEK and MONTH VOC items need main data as well as a card. DAY needs
                        // only the card, and its chart is always null.
                        cardItem?.let {
                            when (scope) {
                                MetricsScope.DAY -> addChartData()
                                MetricsScope.WEEK, MetricsScope.MONTH -> {
                                    if (mainData.isNotEmpty()) {
                                        addChartData()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If no PM2.5 chart was built for this range, VOC items are dropped and only carbon
            // items remain. When a PM2.5 chart exists, all items are kept in the order their
            // metrics arrived.
            val data = if (items.any { it is Pm25Data }) {
                items
            } else {
                items.filterIsInstance<CarbonData>()
            }
            val label = when (scope) {
                // Includes the time and zone, so each day range gets its own label.
                MetricsScope.DAY -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").format(startDateTime)
                MetricsScope.WEEK ->
                    "${pair.first.C().value}.${pair.first.c.toInt()} - ${pair.second.H(1).C().value}.${pair.second.H(1).c.toInt()}"

                MetricsScope.MONTH -> pair.first.a_5.toString()
            }
            labels.add(label)
            // A repeated label would replace the earlier entry's items, while labels would keep
            // both.
            freshMetrics[label] = data
        }
        return labels to freshMetrics
    }

    /**
     * Adds ValueItems whose updatedAt lies strictly inside (startDate, endDate). WEEK and MONTH
     * place them by slot, and any other scope appends them as raw timestamped points. A null items
     * list adds nothing, but padding is still checked.
     */
    private fun collectPoints(
        scope: MetricsScope,
        numberOfXAxisLabels: Int,
        items: List<MetricItem>?,
        startDate: Date,
        endDate: Date,
        mutableList: MutableList<DataPoint>,
    ) {
        items?.let {
            var lastEntryDate: Date? = null
            items.forEach { metricItem ->
                if (metricItem is ValueItem) {
                    metricItem.updatedAt?.let { updatedAt ->
                        if (startDate.before(updatedAt) && endDate.after(updatedAt)) {
                            when (scope) {
                                MetricsScope.WEEK -> addDayPoint(startDate, metricItem, mutableList)
                                MetricsScope.MONTH -> addMonthPoint(
                                    startDate,
                                    metricItem,
                                    mutableList
                                )

                                else -> {
                                    // DAY keeps a point only if it is strictly later than the last
                                    // kept one, so input is expected in time order. For times
                                    // 10:00, 09:00, 11:00, only 10:00 and 11:00 are kept, and a
                                    // repeated timestamp is dropped.
                                    if (lastEntryDate == null || lastEntryDate!!.before(updatedAt)) {
                                        mutableList.add(
                                            DataPoint(
                                                updatedAt,
                                                metricItem.value?.let { it.toFloatOrNull() }
                                            )
                                        )
                                        lastEntryDate = updatedAt
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // No padding for DAY, because its points are timestamps, not slots. Padding needs at least
        // one real point.
        if (mutableList.isNotEmpty()
            && scope != MetricsScope.DAY
            && numberOfXAxisLabels > mutableList.size
        ) {
            val startSize = mutableList.size
            repeat(numberOfXAxisLabels - startSize) {
                if (scope == MetricsScope.WEEK) {
                    mutableList.add(
                        DataPoint(
                            DateUtils.toDate(
                                DateUtils.toLocalDateTime(
                                    startDate
                                ).O((it + startSize).toLong())
                            ),
                            null
                        )
                    )
                } else {
                    mutableList.add(
                        DataPoint(
                            DateUtils.toDate(
                                DateUtils.toLocalDateTime(
                                    startDate
                                ).P((it + startSize).toLong())
                            ),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Keeps the list index equal to the offset between startDate and updatedAt. If between == size
     * the point is appended. If between > size, nulls fill the gap before it. If between < size
     * the item is dropped. Example: size 2 and between 5 give nulls at 2, 3 and 4, then the value
     * at 5.
     */
    private fun addDayPoint(
        startDate: Date,
        metricItem: ValueItem,
        mutableList: MutableList<DataPoint>,
    ) {
        val size = mutableList.size
        // Both callers run this only inside updatedAt?.let, so the !! cannot throw from there.
        val updatedAt = metricItem.updatedAt!!
        val between = DAYS.between(
            DateUtils.toLocalDateTime(startDate),
            DateUtils.toLocalDateTime(updatedAt)
        ).toInt()
        if (between == size) {
            mutableList.add(
                DataPoint(
                    DateUtils.toDate(
                        DateUtils.toLocalDateTime(
                            startDate
                        ).O(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        } else if (between > size) {
            repeat(between - size) {
                mutableList.add(
                    DataPoint(
                        DateUtils.toDate(
                            DateUtils.toLocalDateTime(
                                startDate
                            ).O(
                                (it + size).toLong()
                            )
                        ),
                        null
                    )
                )
            }
            mutableList.add(
                DataPoint(
                    DateUtils.toDate(
                        DateUtils.toLocalDateTime(
                            startDate
                        ).O(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        }
    }

    /**
     * Same slot rule as addDayPoint, using MONTHS.between: equal offset appends, a smaller offset
     * drops the item. Example with an empty list: between 3 gives nulls at 0, 1 and 2, then the
     * value at 3.
     */
    private fun addMonthPoint(
        startDate: Date,
        metricItem: ValueItem,
        mutableList: MutableList<DataPoint>,
    ) {
        val size = mutableList.size
        val updatedAt = metricItem.updatedAt!!
        val between = MONTHS.between(
            DateUtils.toLocalDateTime(
                startDate
            ),
            DateUtils.toLocalDateTime(
                updatedAt
            )
        ).toInt()
        if (between == size) {
            mutableList.add(
                DataPoint(
                    DateUtils.toDate(
                        DateUtils.toLocalDateTime(
                            startDate
                        ).P(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        } else if (between > size) {
            val offset = if (size == 0) 0 else 1
            for (index in offset until between - size) {
                mutableList.add(
                    DataPoint(
                        DateUtils.toDate(
                            DateUtils.toLocalDateTime(
                                startDate
                            ).P(
                                (size + index).toLong()
                            )
                        ),
                        null
                    )
                )
            }
            mutableList.add(
                DataPoint(
                    DateUtils.toDate(
                        DateUtils.toLocalDateTime(
                            startDate
                        ).P(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        }
    }

    /**
     * Ranges are returned oldest first: seven pairs for DAY, four for WEEK, two for MONTH. Their
     * order fixes the order of the labels and the map.
     */
    private fun buildScopeRanges(scope: MetricsScope): List<Pair<zj.f_2, zj.f_2>> {
        val datePairs = mutableListOf<Pair<zj.f_2, zj.f_2>>()
        when (scope) {
            MetricsScope.DAY -> {
                val now = zj.f_2.J(zj.a_2.a())
                val startDate = now.H(6)
                repeat(7) {
                    startDate.O(it.toLong()).let { date ->
                        val nextDate = date.O(1)
                        datePairs.add(date to nextDate)
                    }
                }
            }

            MetricsScope.WEEK -> {
                // Move forward to the coming Saturday

                val calendar =
                    java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, 0)
                        set(java.util.Calendar.MINUTE, 0)
                        set(java.util.Calendar.MILLISECOND, 0)
                        set(java.util.Calendar.SECOND, 0)
                    }
                // Runs at most six times. If today is already Saturday, the calendar stays on
                // today.
                while (calendar[java.util.Calendar.DAY_OF_WEEK] != java.util.Calendar.SATURDAY) {
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, 1)
                }

                val startOfTheWeek = p_2.m().let { tz ->
                    val timeStamp = zj.e_2.n(calendar.timeInMillis)
                    val zoneOffsetAtStartOfWeek = tz.l().a(timeStamp)
                    zj.g_2.D(
                        timeStamp.a_5,
                        timeStamp.b,
                        zoneOffsetAtStartOfWeek
                    ).a_5
                }
                // Three earlier weeks plus the current one give four ranges.
                val weeksAgo = 3
                var startDate = startOfTheWeek
                repeat(weeksAgo) {
                    startDate = startDate.H(7)
                }
                repeat(weeksAgo + 1) {
                    val date = startDate.H(6)
                    val nextDate = startDate.O(1)
                    datePairs.add(date to nextDate)
                    startDate = startDate.O(7)
                }
            }

            MetricsScope.MONTH -> {
                val startDate = zj.f_2.J(zj.a_2.a())
                val year = zj.n_2.l(startDate.a_5)
                val monthsAgo = 1
                // With monthsAgo = 1, index 0 gives year Y-1 and index 1 gives Y. Each pair runs
                // from (y, 1, 1) to O(1L) of (y, 12, 31).
                repeat(monthsAgo + 1) { index ->
                    val year = year.a_5.minus(monthsAgo - index)
                    val startDateTime = zj.f_2.K(year, 1, 1)
                    val endDateTime = zj.f_2.K(year, 12, 31)
                    datePairs.add(startDateTime to endDateTime.O(1L))
                }
            }
        }
        return datePairs
    }

    /**
     * No-op when scope equals currentScope. Otherwise it runs on dispatcher: a cached map is
     * republished, or else ranges are built, loaded and published. Any Exception sets error to
     * true and leaves currentScope unchanged, so the same scope can be requested again.
     */
    fun fetchMetrics(scope: MetricsScope) {
        if (currentScope == scope) return
        d.l_2.l(this).launch(dispatcher) {
            loading.j(true)
            val cached = when (scope) {
                // Only successful loads publish to these holders, so a non-null value means the
                // scope was loaded before.
                MetricsScope.DAY -> dayMetrics.d()
                MetricsScope.WEEK -> weekMetrics.d()
                MetricsScope.MONTH -> monthMetrics.d()
            }
            if (cached != null) {
                when (scope) {
                    MetricsScope.DAY -> {
                        dayMetrics.j(cached)
                    }

                    MetricsScope.WEEK -> {
                        weekMetrics.j(cached)
                    }

                    MetricsScope.MONTH -> {
                        monthMetrics.j(cached)
                    }
                }
                currentScope = scope
                return@launch
            } else {
                try {
                    val datePairs = buildScopeRanges(scope)

                    val panePair = buildChartData(scope, datePairs)
                    when (scope) {
                        MetricsScope.DAY -> {
                            dayLabels = panePair.first
                            dayMetrics.j(panePair.second)
                        }

                        MetricsScope.WEEK -> {
                            weekLabels = panePair.first
                            weekMetrics.j(panePair.second)
                        }

                        MetricsScope.MONTH -> {
                            monthLabels = panePair.first
                            monthMetrics.j(panePair.second)
                        }
                    }
                    currentScope = scope
                } catch (ex: Exception) {
                    error.j(true)
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion runs however the job ends (normal end, the early return@launch,
            // an exception or cancellation), so loading always goes back to false.
            loading.j(false)
        }
    }

    companion object {
        private val MONTH_NUMBERS =
            listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")

        /**
         * Seven labels, matching the seven DAY slots used for numberOfXAxisLabels.
         */
        private val DAY_HOURS = listOf("0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00")
    }
}
