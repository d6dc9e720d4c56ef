package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of one report page (fragment_report_detail): the list of report cards.
 */
class FragmentReportDetailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val recycler: RecyclerView,
)
