/*
 * Builds per-scope report data for one device from carbon, PM2.5 and VOC metrics and publishes it
 * through LiveData. fetchMetrics is the entry point. It turns a scope into date ranges with
 * buildScopeRanges. buildChartData then loads each range from the repository and turns each metric
 * topic into CarbonData, Pm25Data or VocData items, keyed by a label for that range.
 * collectPoints, addDayPoint and addMonthPoint turn timestamped ValueItems into DataPoint series
 * with one slot per day or month, filling gaps with null values. The three scope LiveData fields
 * also act as the cache, and metricsScope records the scope last published so a repeated request
 * for it is ignored.
 */
package app.report

import api.AuthToken
import app.report.MetricDateUtils as DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Year
import org.threeten.bp.ZoneId
import app.userapi.MetricsRepository
import org.threeten.bp.temporal.ChronoUnit.DAYS
import org.threeten.bp.temporal.ChronoUnit.MONTHS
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
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * deviceId and deviceName go to every repository call. dispatcher is the context fetchMetrics
 * launches its coroutine on.
 */
class ReportViewModel(
    private val deviceId: String,
    private val deviceName: String,
    private val repository: MetricsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Scope whose map was last posted by fetchMetrics. It stays null until the first successful
     * fetch and is set only after a cached or freshly built map has been posted.
     */
    @JvmField var metricsScope: MetricsScope? = null
    /**
     * Each map goes from a range label to the report items for that range. Entries stay in range
     * order because mutableMapOf keeps insertion order. A non-null value is also the cache that
     * fetchMetrics reposts instead of loading again.
     */
    val dayMetrics = MutableLiveData<Map<String, List<ReportItem>>>()
    val weekMetrics = MutableLiveData<Map<String, List<ReportItem>>>()
    val monthMetrics = MutableLiveData<Map<String, List<ReportItem>>>()

    /**
     * Range labels in the order buildChartData produced them. They are replaced only when the
     * matching scope is freshly built, not when it is served from the cache.
     */
    private var dayLabels: List<String> = emptyList()
    private var weekLabels: List<String> = emptyList()
    private var monthLabels: List<String> = emptyList()

    /**
     * Posted true when a fetch coroutine starts and false from invokeOnCompletion, however the
     * coroutine ends, including the early return for cached data.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts null and is posted true when building data throws; fetchMetrics never posts false.
     */
    val error = MutableLiveData<Boolean>(null)

    /**
     * Loads one metrics response per date pair. Returns the labels in range order, plus a map from
     * each label to the items kept for that range. The first date of a pair is included and the
     * second excluded, as buildScopeRanges builds them. Nothing is caught here, so any exception
     * goes up to fetchMetrics.
     */
    private suspend fun buildChartData(
        scope: MetricsScope,
        datePairs: List<Pair<LocalDate, LocalDate>>,
    ): Pair<List<String>, Map<String, List<ReportItem>>> {
        val labels = mutableListOf<String>()
        val freshMetrics = mutableMapOf<String, List<ReportItem>>()
        for (pair in datePairs) {
            // Epoch seconds bound the repository query. The Date forms below are used for the
            // strict before/after checks on updatedAt and as the origin for day or month offsets.
            val startDate = DateUtils.toLocalTime(pair.first).epochSecond
            val endDate = DateUtils.toLocalTime(pair.second).epochSecond

            val startDateTime = DateUtils.toDate(pair.first)
            val endDateTime = DateUtils.toDate(pair.second)

            // One request per range, so the four WEEK ranges make four calls; a failure in any of
            // them aborts the whole build.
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
                        // Seven labels, one per day counted from this range's own start, so each
                        // week chart shows its own dates.
                        val weekStart = DateUtils.toLocalDateTime(startDateTime)
                        (0..6).mapIndexed { index, _ ->
                            DateUtils.dayLabelFormat.format(DateUtils.toDate(weekStart.plusDays(index.toLong())))
                        }
                    }
                    MetricsScope.MONTH -> MONTH_NUMBERS
                }
                val numberOfXAxisLabels = xAxisLabels.size

                when (metric.topic) {
                    MetricsTopic.CARBON -> {
                        // Only the first data entry is read. If its item list is non-empty, its
                        // CardItems become one CarbonData and other item types are dropped. Null
                        // data or an empty list adds nothing.
                        metric.data?.firstOrNull()?.items?.let { carbonItem ->
                            if (carbonItem.isNotEmpty()) {
                                items.add(CarbonData(scope, carbonItem.filterIsInstance<CardItem>()))
                            }
                        }
                    }

                    MetricsTopic.PM25 -> {
                        // The labelled return only skips this metric; the loop goes on with the
                        // next one for the same range.
                        if (metric.data.isNullOrEmpty()) return@forEachIndexed

                        // Main Data
                        val mainData = mutableListOf<DataPoint>()
                        val secondaryData = mutableListOf<DataPoint>()
                        // The first non-empty benchmarkTitle becomes the chart title and later
                        // titles are ignored. With no title the name stays empty.
                        var topicName = ""
                        metric.data.forEach { itemData ->
                            when (itemData.model) {
                                MetricModel.BENCHMARK -> {
                                    val name = itemData.benchmarkTitle
                                    if (!name.isNullOrEmpty() && topicName.isEmpty()) {
                                        topicName = name
                                    }
                                    // Benchmark entries fill the secondary series and NORMAL
                                    // entries the main series; other models are ignored. Several
                                    // entries of one model append to the same list, each call
                                    // padding it again.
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
                        // A chart is added only when the main series has at least one point,
                        // padded ones included, so benchmark-only data yields no Pm25Data.
                        if (mainData.isNotEmpty()) {
                            // Values below 3 are raised to 3
                            val updatedMainData = mainData.map { dataPoint ->
                                val value = dataPoint.value?.let {
                                    // Example: 1.2 becomes 3.0 and 7.5 stays 7.5. Null values from
                                    // gaps or unparsable strings stay null.
                                    if (it < 3.0f) 3.0f else it
                                }
                                DataPoint(
                                    dataPoint.date,
                                    value
                                )
                            }
                            // The range bounds reach ChartData in epoch seconds, the Date
                            // milliseconds divided by 1000.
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
                        // Both are gathered across all entries. The last entry holding a CardItem
                        // wins. Each benchmark entry with a ValueItem overwrites value, which
                        // becomes null if its string does not parse as a Float.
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
                                    val valueItem =
                                        metricItemData.items?.firstOrNull { it is ValueItem && it.value != null } as? ValueItem
                                    valueItem?.value?.let {
                                        value = it.toFloatOrNull()
                                    }
                                }

                                // Handle data
                                MetricModel.NORMAL -> {
                                    // For DAY the VOC main series is never filled, so the DAY
                                    // VocData below never has a chart. WEEK and MONTH points
                                    // inside the open range go straight to addDayPoint or
                                    // addMonthPoint, skipping the padding in collectPoints;
                                    // addChartData pads them instead.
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
                                    // Any model other than BENCHMARK or NORMAL is read as a card
                                    // entry. Its first CardItem replaces any earlier one; an entry
                                    // without one leaves cardItem unchanged.
                                    metricItemData.items?.firstOrNull { it is CardItem }?.let {
                                        cardItem = it as CardItem
                                    }
                                }
                            }
                        }

                        // Completes both series and appends one VocData. It is only called inside
                        // cardItem?.let and nothing reassigns cardItem after the loop, so the
                        // non-null assertion at the end reads a set value.
                        fun addChartData() {
                            // The benchmark becomes a flat secondary line: one point per label
                            // slot, at start plus that many days (WEEK) or months (MONTH), all
                            // with the same value. Example: WEEK with value 1.5 gives seven points
                            // of 1.5 on consecutive days. DAY adds nothing.
                            repeat(numberOfXAxisLabels) {
                                if (scope == MetricsScope.WEEK) {
                                    secondaryData.add(
                                        DataPoint(
                                            DateUtils.toDate(
                                                DateUtils.toLocalDateTime(
                                                    startDateTime
                                                ).plusDays(it.toLong())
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
                                                ).plusMonths(it.toLong())
                                            ),
                                            value
                                        )
                                    )
                                }
                            }
                            // Direct slot placement stops at the last reported day or month, so
                            // the trailing slots are padded with nulls up to the label count.
                            // Example: MONTH with 5 points gets null points for month offsets 5 to
                            // 11.
                            if (scope != MetricsScope.DAY && mainData.isNotEmpty() && numberOfXAxisLabels > mainData.size) {
                                val startSize = mainData.size
                                repeat(numberOfXAxisLabels - startSize) {
                                    if (scope == MetricsScope.WEEK) {
                                        mainData.add(
                                            DataPoint(
                                                DateUtils.toDate(
                                                    DateUtils.toLocalDateTime(
                                                        startDateTime
                                                    ).plusDays((it + startSize).toLong())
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
                                                    ).plusMonths((it + startSize).toLong())
                                                ),
                                                null
                                            )
                                        )
                                    }
                                }
                            }
                            // A VocData without a chart but with its card is built for DAY or for
                            // an empty main series. Unlike the Pm25 chart, the range bounds given
                            // here are 0 and 0.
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

                        // Without a card entry no VocData is made. DAY always builds a card-only
                        // item, while WEEK and MONTH need at least one main point.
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
            // Unless this range produced a Pm25Data, only CarbonData is kept, so a VocData
            // survives only next to a Pm25Data.
            val data = if (items.any { it is Pm25Data }) {
                items
            } else {
                items.filterIsInstance<CarbonData>()
            }
            // The label becomes the map key for this range. DAY formats the range start with a
            // full timestamp pattern. WEEK shows month.day of the first and last included day: a
            // pair from month 6 day 2 to month 6 day 9 gives "6.2 - 6.8". MONTH uses the year
            // alone.
            val label = when (scope) {
                MetricsScope.DAY -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").format(startDateTime)
                MetricsScope.WEEK ->
                    "${pair.first.month.value}.${pair.first.dayOfMonth} - ${pair.second.minusDays(1).month.value}.${pair.second.minusDays(1).dayOfMonth}"

                MetricsScope.MONTH -> pair.first.year.toString()
            }
            labels.add(label)
            // Empty lists are stored too, so every range has a map entry even when nothing was
            // kept for it.
            freshMetrics[label] = data
        }
        return labels to freshMetrics
    }

    /**
     * Appends one entry's ValueItems to mutableList as DataPoints, then pads WEEK and MONTH
     * series. Only items whose updatedAt lies strictly inside the range are used. An item exactly
     * on a bound, an item without updatedAt, or any item that is not a ValueItem is skipped.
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
            // Time of the last appended DAY point, so the DAY series only grows forward in time.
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
                                    // DAY points keep their own timestamps, not slot positions. An
                                    // item at or before the last accepted time is dropped, so the
                                    // series stays strictly increasing even when the input is out
                                    // of order or repeats a time.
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
        // Pads only a non-empty WEEK or MONTH list that is shorter than the label count. Example:
        // WEEK with 3 points gets null points at day offsets 3, 4, 5 and 6, ending with 7. It
        // measures the whole list, so a later call on the same list adds only what is still
        // missing.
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
                                ).plusDays((it + startSize).toLong())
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
                                ).plusMonths((it + startSize).toLong())
                            ),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Places one value in a per-day series where index i stands for startDate plus i days. size is
     * the next free index and between is the item's whole-day offset. If they are equal the value
     * is appended; if between is larger the gap is filled with nulls first; if smaller the item is
     * ignored. Example: size 2 and between 5 add nulls for days 2, 3 and 4, then the value at day
     * 5. Callers only pass items whose updatedAt is non-null.
     */
    private fun addDayPoint(
        startDate: Date,
        metricItem: ValueItem,
        mutableList: MutableList<DataPoint>,
    ) {
        val size = mutableList.size
        val updatedAt = metricItem.updatedAt!!
        // DAYS.between counts whole days, truncated, so a time 23 hours after the start is still
        // offset 0.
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
                        ).plusDays(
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
                            ).plusDays(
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
                        ).plusDays(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        }
    }

    /**
     * Same slot rule as addDayPoint, but counted in whole months from startDate. Example: size 0
     * and an item in the third month give nulls for months 0 and 1 and the value at month 2.
     */
    private fun addMonthPoint(
        startDate: Date,
        metricItem: ValueItem,
        mutableList: MutableList<DataPoint>,
    ) {
        val size = mutableList.size
        val updatedAt = metricItem.updatedAt!!
        // MONTHS.between counts only complete months, so a time late in the first month still has
        // offset 0.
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
                        ).plusMonths(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        } else if (between > size) {
            for (index in 0 until between - size) {
                mutableList.add(
                    DataPoint(
                        DateUtils.toDate(
                            DateUtils.toLocalDateTime(
                                startDate
                            ).plusMonths(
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
                        ).plusMonths(
                            between.toLong()
                        )
                    ),
                    metricItem.value?.let { it.toFloatOrNull() }
                )
            )
        }
    }

    /**
     * Returns the ranges for a scope, oldest first, as pairs whose first date is included and
     * whose second is excluded. All dates come from the system default clock and zone.
     */
    private fun buildScopeRanges(scope: MetricsScope): List<Pair<LocalDate, LocalDate>> {
        val datePairs = mutableListOf<Pair<LocalDate, LocalDate>>()
        when (scope) {
            MetricsScope.DAY -> {
                // DAY covers the last seven days including today, one single-day range each. If
                // today is the 10th, the pairs run 4–5, 5–6 and so on up to 10–11.
                val now = LocalDate.now(Clock.systemDefaultZone())
                val startDate = now.minusDays(6)
                repeat(7) {
                    startDate.plusDays(it.toLong()).let { date ->
                        val nextDate = date.plusDays(1)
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
                // The calendar starts at today's midnight and moves forward to Saturday, staying
                // put if today is Saturday, so the newest week ends on the coming Saturday.
                while (calendar[java.util.Calendar.DAY_OF_WEEK] != java.util.Calendar.SATURDAY) {
                    calendar.add(java.util.Calendar.DAY_OF_MONTH, 1)
                }

                // Turns that midnight into a LocalDate using the zone offset in force at that
                // instant.
                val startOfTheWeek = ZoneId.systemDefault().let { tz ->
                    val timeStamp = Instant.ofEpochMilli(calendar.timeInMillis)
                    val zoneOffsetAtStartOfWeek = tz.rules.getOffset(timeStamp)
                    LocalDateTime.ofEpochSecond(
                        timeStamp.epochSecond,
                        timeStamp.nano,
                        zoneOffsetAtStartOfWeek
                    ).toLocalDate()
                }
                // Stepping back three weeks and then producing four ranges gives four consecutive
                // Sunday-to-Saturday weeks ending with the current one. Example: a coming Saturday
                // on the 29th gives startDate the 8th and pairs 2–9, 9–16, 16–23 and 23–30, each
                // second date being the following Sunday.
                val weeksAgo = 3
                var startDate = startOfTheWeek
                repeat(weeksAgo) {
                    startDate = startDate.minusDays(7)
                }
                repeat(weeksAgo + 1) {
                    val date = startDate.minusDays(6)
                    val nextDate = startDate.plusDays(1)
                    datePairs.add(date to nextDate)
                    startDate = startDate.plusDays(7)
                }
            }

            // With monthsAgo = 1 two ranges are made, and each is a whole calendar year from
            // January 1 to the next January 1. The inner year shadows the outer one, so index 0
            // gives last year and index 1 the current year.
            MetricsScope.MONTH -> {
                val startDate = LocalDate.now(Clock.systemDefaultZone())
                val year = Year.of(startDate.year)
                val monthsAgo = 1
                repeat(monthsAgo + 1) { index ->
                    val year = year.value.minus(monthsAgo - index)
                    val startDateTime = LocalDate.of(year, 1, 1)
                    val endDateTime = LocalDate.of(year, 12, 31)
                    datePairs.add(startDateTime to endDateTime.plusDays(1L))
                }
            }
        }
        return datePairs
    }

    /**
     * No-op when scope equals metricsScope. Otherwise it runs on dispatcher: a cached map is
     * republished, or else ranges are built, loaded and published. Any Exception sets error to
     * true and leaves metricsScope unchanged, so the same scope can be requested again.
     */
    fun fetchMetrics(scope: MetricsScope) {
        if (metricsScope == scope) return
        viewModelScope.launch(dispatcher) {
            loading.postValue(true)
            // Once a scope's map has been set, later requests reuse it instead of loading again.
            // Reposting it notifies that LiveData's observers again even though the data is
            // unchanged.
            val cached = when (scope) {
                MetricsScope.DAY -> dayMetrics.value
                MetricsScope.WEEK -> weekMetrics.value
                MetricsScope.MONTH -> monthMetrics.value
            }
            if (cached != null) {
                when (scope) {
                    MetricsScope.DAY -> {
                        dayMetrics.postValue(cached)
                    }

                    MetricsScope.WEEK -> {
                        weekMetrics.postValue(cached)
                    }

                    MetricsScope.MONTH -> {
                        monthMetrics.postValue(cached)
                    }
                }
                metricsScope = scope
                return@launch
            } else {
                try {
                    // Exceptions from range building, loading or conversion end in the catch
                    // below. The stored labels and maps are then left as they were.
                    val datePairs = buildScopeRanges(scope)

                    val panePair = buildChartData(scope, datePairs)
                    when (scope) {
                        MetricsScope.DAY -> {
                            dayLabels = panePair.first
                            dayMetrics.postValue(panePair.second)
                        }

                        MetricsScope.WEEK -> {
                            weekLabels = panePair.first
                            weekMetrics.postValue(panePair.second)
                        }

                        MetricsScope.MONTH -> {
                            monthLabels = panePair.first
                            monthMetrics.postValue(panePair.second)
                        }
                    }
                    metricsScope = scope
                } catch (ex: Exception) {
                    error.postValue(true)
                }
            }
        }.invokeOnCompletion {
            loading.postValue(false)
        }
    }

    companion object {
        /**
         * X-axis labels for MONTH scope, one per month. Their count of 12 is the slot count month
         * series are padded to.
         */
        private val MONTH_NUMBERS =
            listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")

        /**
         * X-axis labels for DAY scope at four-hour steps. DAY series are never padded, so only the
         * text of these labels is used, not their count.
         */
        private val DAY_HOURS = listOf("0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00")
    }
}
