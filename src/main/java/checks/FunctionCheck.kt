/*
 * Checks a function descriptor's receivers, each with its failure message: one requires a dispatch
 * receiver, and the other accepts either a dispatch or an extension receiver.
 */
package checks

import descriptors.FunctionDescriptor

sealed class FunctionCheck(override val message: String) : Check {
  object MemberFunctionCheck : FunctionCheck("must be a member function") {
    override fun check(descriptor: FunctionDescriptor): Boolean = descriptor.dispatchReceiver() != null
  }

  object MemberOrExtensionCheck :
    FunctionCheck("must be a member or an extension function") {
    override fun check(descriptor: FunctionDescriptor): Boolean =
      descriptor.dispatchReceiver() != null || descriptor.extensionReceiver() != null
  }
}
