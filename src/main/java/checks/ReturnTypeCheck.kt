/*
 * Checks that a function descriptor returns a given type. Each subclass supplies a name for the
 * message and a selector that picks the expected type from the descriptor's module context; the
 * two types are compared by equality.
 */
package checks

import builtins.ModuleContext
import builtins.PrimitiveKind
import descriptors.FunctionDescriptor
import graph.GraphUtils
import types.JavaType

sealed class ReturnTypeCheck(typeName: String, val typeSelector: (ModuleContext) -> JavaType) : Check {
  override val message: String = "must return " + typeName
  override fun check(descriptor: FunctionDescriptor): Boolean {
    val javaType = typeSelector(GraphUtils.moduleOf(descriptor))
    return descriptor.getReturnType() == javaType
  }

  object BooleanReturnCheck :
    ReturnTypeCheck("Boolean", { ctx -> ctx.primitiveType(PrimitiveKind.BOOLEAN) })

  object IntReturnCheck : ReturnTypeCheck("Int", { ctx -> ctx.intType() })
  object UnitReturnCheck : ReturnTypeCheck("Unit", { ctx -> ctx.unitType() })
}
