package life.roehl.home.widget.chart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 圖表資料
 */
@Parcelize
data class ChartData(
    // 參考標籤
    @JvmField val referenceLabel: String,
    // X 軸刻度標籤
    @JvmField val labels: List<String>,
    // 資料點
    @JvmField val dataPoints: List<DataPoint>,
    // 參考資料點
    @JvmField val referencePoints: List<DataPoint>,
    // 開始時間
    @JvmField val startTimeSeconds: Long,
    // 結束時間
    @JvmField val endTimeSeconds: Long,
    // 分段時間差
    @JvmField val lineBreakSeconds: Long,
) : Parcelable
