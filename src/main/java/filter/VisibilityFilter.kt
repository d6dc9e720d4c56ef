/*
 * Builds a member's canonical name, a file name and the member name joined by a dot, and records a
 * visibility state for it in a shared reference when it appears in one of three filter lists.
 */
package filter

import filter.StateOwner.VisibilityState
import keys.FallbackKey
import kotlin.jvm.internal.Ref
import model.AssetContext
import nodes.node
import sources.source_by_class_id
import traversal.Traversal.ResultFilter
import util.joinWith
import util.resolveName

internal class VisibilityFilter (val name: String, val stateRef: Ref.ObjectRef<VisibilityState?>) : ResultFilter() {
	override fun getState(): VisibilityState {
		// An unset reference reads as NOT_CONSIDERED.
		return stateRef.element ?: VisibilityState.NOT_CONSIDERED
	}

	override fun accept(element: Any): Boolean {
		val context = element as AssetContext
		val classInfo = DeviceStatus.find(node(context).key())

		// without class info the name is resolved from the context itself
		val fileName = if (classInfo == null)
			context.resolveName(FallbackKey)
		else source_by_class_id(classInfo).path()

		val canonicalName = joinWith(fileName, '.', name)

		// Lists are checked in the order hidden, visible, drop, so the first match wins. When none
		// matches nothing is written, so an earlier state stays and accept keeps returning false.
		if (canonicalName in FilterLists.hidden) {
			stateRef.element = VisibilityState.HIDDEN
		} else if (canonicalName in FilterLists.visible) {
			stateRef.element = VisibilityState.VISIBLE
		} else if (canonicalName in FilterLists.drop) {
			stateRef.element = VisibilityState.DROP
		}

		// true as long as no state has been assigned yet
		return stateRef.element == null
	}
}
