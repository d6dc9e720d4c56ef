/*
 * Caps a RecyclerView's height at a dimension read from layout attributes, so it can shrink to its
 * content but grow no further.
 */
package life.roehl.home.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.AttrIds

class MaxHeightRecyclerView(context: Context, set: AttributeSet) : RecyclerView(context, set, 0) {
    var maxHeight: Int = 0
    init {
        val typedArray = context.obtainStyledAttributes(set, AttrIds.attrIdsExtra, 0, 0)
        // Defaults to -1 when the attribute is absent, leaving maxHeight at 0 and no cap.
        val maxHeight = typedArray.getDimension(0, -1F)
        if (maxHeight >= 0) {
            this.maxHeight = maxHeight.toInt()
        }
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec,
            if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            else heightSpec
        )
    }
}
