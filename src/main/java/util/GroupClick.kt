package util

import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * A Group is not clickable itself: the listener goes to every view the group refers to.
 */
fun setGroupOnClickListener(group: Group, listener: (View) -> Any?) {
    val parent = group.parent as? View ?: return
    for (id in group.referencedIds) {
        parent.findViewById<View>(id)?.setOnClickListener { listener(it) }
    }
}
