package app.di

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import life.roehl.home.R
import toolbar.ToolbarBinding

/**
 * BaseActivity with a toolbar above a content frame (activity_base). Screens put their layout into
 * the frame with setContentLayout, or into baseBinding().container themselves.
 */
abstract class BaseActivity2 : BaseActivity() {

    class BaseBinding(val root: View, val toolbar: ToolbarBinding, val container: FrameLayout) {
        /** The content frame, under the names the screens use for it. */
        val contentFrame: FrameLayout get() = container
        val flBody: FrameLayout get() = container
        val content: FrameLayout get() = container
        val contentContainer: FrameLayout get() = container

        /** The toolbar's title and its text action at the right end. */
        val toolbarTitle: TextView get() = toolbar.titleText
        val toolbarAction: TextView get() = toolbar.completeText
    }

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

    val baseBinding: BaseBinding get() = base!!

    fun contentBinding(): BaseBinding = baseBinding()

    fun contentRoot(): BaseBinding = baseBinding()

    fun setContentLayout(layoutId: Int) {
        layoutInflater.inflate(layoutId, baseBinding().container, true)
    }

    fun setLayout(layoutId: Int) = setContentLayout(layoutId)

    fun setToolbarTitle(titleId: Int) {
        baseBinding().toolbar.titleText.setText(titleId)
    }

    fun setTitleRes(titleId: Int) = setToolbarTitle(titleId)

    fun setToolbarBackground(background: Drawable?) {
        baseBinding().toolbar.rootView.background = background
    }

    fun setWindowBackground(background: Drawable?) {
        window.setBackgroundDrawable(background)
    }

    fun showToolbar() {
        baseBinding().toolbar.rootView.visibility = View.VISIBLE
    }

    /** Shows the toolbar's back arrow, which does what the back key does. */
    fun showBackButton() {
        baseBinding().toolbar.backImage.visibility = View.VISIBLE
        setupBackNavigation()
    }

    /** Shows text at the toolbar's right end; a tap on it runs action. */
    fun setToolbarAction(text: String, action: (View) -> Unit) {
        baseBinding().toolbar.completeText.text = text
        baseBinding().toolbar.completeText.visibility = View.VISIBLE
        baseBinding().toolbar.completeText.setOnClickListener(action)
    }

    fun setRightAction(text: String, action: (View) -> Unit) = setToolbarAction(text, action)

    /** The toolbar's back arrow does what the back key does. */
    fun setupBackNavigation() {
        baseBinding().toolbar.backImage.setOnClickListener { onBackPressed() }
    }

    /** The toolbar's back arrow goes back (the toolbar setup every screen of this base does). */
    fun setupToolbar() = setupBackNavigation()

    /** Shows the loading dialog, or closes it when show is false. */
    fun showLoading(show: Boolean) = if (show) showLoadingDialog() else dismissLoadingDialog()

    fun initToolbar() = setupBackNavigation()

    fun applyBaseStyle() = setupBackNavigation()
}
