package app.di

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import life.roehl.home.R
import toolbar.ToolbarBinding

/**
 * BaseActivity with a toolbar above a content frame (activity_base). Screens put their layout into
 * the frame with setContentLayout, or into baseBinding().container themselves.
 */
abstract class BaseActivity2 : BaseActivity() {

    class BaseBinding(val root: View, val toolbar: ToolbarBinding, val container: FrameLayout)

    private var base: BaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_base, null)
        val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
        // Only the back arrow and the title serve these screens.
        toolbar.messageIcon.visibility = View.GONE
        toolbar.moreIcon.visibility = View.GONE
        base = BaseBinding(root, toolbar, root.findViewById(R.id.container))
        setContentView(root)
    }

    fun baseBinding(): BaseBinding = base!!

    fun setContentLayout(layoutId: Int) {
        layoutInflater.inflate(layoutId, baseBinding().container, true)
    }

    fun setToolbarTitle(titleId: Int) {
        baseBinding().toolbar.titleText.setText(titleId)
    }

    /** The toolbar's back arrow does what the back key does. */
    fun setupBackNavigation() {
        baseBinding().toolbar.backImage.setOnClickListener { onBackPressed() }
    }
}
