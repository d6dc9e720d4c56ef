/*
 * Polymorphic coroutine context key that links a derived key to a base key and narrows elements
 * through a supplied cast function.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class CoroutineContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
   private final Function1<CoroutineContext.Element, E> safeCast;
   private final CoroutineContext.Key<?> topmostKey;

   public CoroutineContextKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
      this.safeCast = (Function1<CoroutineContext.Element, E>)(Function1)safeCast;
      // Chains collapse to the root: if key C's base is key B and B's base is A, C stores A, so
      // isSubKey matches C and A but not B.
      this.topmostKey = baseKey instanceof CoroutineContextKey ? ((CoroutineContextKey)baseKey).topmostKey : baseKey;
   }

   public final boolean isSubKey$kotlin_stdlib(CoroutineContext.Key<?> key) {
      return key == this || this.topmostKey == key;
   }

   public final E tryCast$kotlin_stdlib(CoroutineContext.Element element) {
      return this.safeCast.invoke(element);
   }
}
