/*
 * Models a device's state as one of two variants that share a key, a filter and a scope, and each
 * exposes a DeviceStatus through state. A configured state computes a ClassId once, from the key
 * and the policy's nameIndex, and reads its kind and hidden flag from the policy flags. A simple
 * state returns the status it was built with.
 */
package app.device.state

import values.DeviceFilter
import values.DeviceFlags
import values.DeviceKey
import ef.ClassId
import ef.DeviceStatus
import ge.AnnotationOwner
import ge.KoinScopeResolver
import ze.DevicePolicy2
import ze.DevicePolicy2.DeviceKind

sealed class DeviceState(
    val key: DeviceKey,
    val filter: DeviceFilter,
    val scope: AnnotationOwner
) {
    abstract val state: DeviceStatus
    class ConfiguredDeviceState(val policy: DevicePolicy2, key: DeviceKey, filter: DeviceFilter, scope: AnnotationOwner, val parent: ConfiguredDeviceState?) :
        DeviceState(key, filter, scope) {
        val stateValue: ClassId =
            KoinScopeResolver.classIdOf(key, policy.nameIndex)
        /**
         * Falls back to CLASS when the flags give no kind.
         */
        val kind: DeviceKind = DeviceFlags.kind.get(policy.flags) ?: DeviceKind.CLASS
        val isHidden: Boolean = DeviceFlags.hidden.get(policy.flags)
        /**
         * Converted from stateValue on every read, while stateValue itself is fixed at
         * construction.
         */
        override val state: DeviceStatus
            get() = stateValue.toStatus()
    }

    class SimpleDeviceState(val status: DeviceStatus, key: DeviceKey, filter: DeviceFilter, scope: AnnotationOwner) :
        DeviceState(key, filter, scope) {
        override val state: DeviceStatus
            get() = status
    }

    override fun toString(): String {
        // Prints the variant's simple class name, then its status, for example "SimpleDeviceState:
        // " followed by the status text.
        return javaClass.simpleName + ": " + state
    }
}
