/*
 * Matches only declaration nodes whose key, taken from their asset context, is in
 * DeviceStatus.registry; every other node yields false.
 */
package filter

import lookup.of
import model.AssetContext
import model.ClassNode

internal class DeclarationCachePredicate (val owner: StateOwner) : (ClassNode) -> Boolean {
	override fun invoke(node: ClassNode): Boolean {
		if (node.kind == ClassNode.ClassKind.DECLARATION) {
			val context = node.context() as AssetContext

			val classKey = context.of()
			if (classKey in DeviceStatus.registry) {
				return true
			}
		}
		return false
	}
}
