package app.di

import android.view.View

/**
 * A View.OnClickListener that runs a (View) -> Unit action. id is the slot the decompiled caller
 * gave each adapter (3 agree, 4 disagree on the privacy dialog); the action alone decides what a
 * click does.
 */
class ClickListenerAdapter(private val action: (View) -> Unit, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
