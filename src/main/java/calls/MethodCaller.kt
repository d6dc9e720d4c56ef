/*
 * Wraps a reflective Method as a Caller in two forms: the unbound form takes the receiver as its
 * first argument, and the bound form holds a fixed receiver and forwards every argument. Both call
 * check(args) before invoking.
 */
package calls

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

sealed class MethodCaller(
  val method: Method,
  override val parameterTypes: List<Type>,
) : Caller {
  override val returnType: Type = method.returnType
  override val member: Member? get() = null

  class UnboundMethodCaller(method: Method) :
    MethodCaller(method, listOf(method.declaringClass)) {
    override fun call(args: Array<Any?>): Any? {
      check(args)

      // The first argument is the receiver, the rest are passed to the method
      val instance: Any? = args[0]
      // The receiver is left out of the copy, so with only one argument the method is invoked with
      // no arguments.
      val rest: Array<Any?> =
        if (args.size <= 1) emptyArray() else args.copyOfRange(1, args.size)

      return method.invoke(instance, *rest)
    }
  }

  class BoundMethodCaller(method: Method, val receiver: Any?) :
    MethodCaller(method, emptyList()), BoundCaller {
    override fun call(args: Array<Any?>): Any? {
      check(args)
      val target = receiver
      return method.invoke(target, *args)
    }
  }
}
