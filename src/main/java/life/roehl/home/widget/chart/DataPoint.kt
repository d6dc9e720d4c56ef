package life.roehl.home.widget.chart

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/** Represents a single data point in the chart. */
@SuppressLint("ParcelCreator")
@Parcelize
data class DataPoint(val date: Date, val value: Float?) : Parcelable
