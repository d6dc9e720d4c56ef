/*
 * Base for a coroutine context that holds exactly one element, identified by the key given at
 * construction.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import sd.h_2;

public abstract class CoroutineContextElement implements CoroutineContext.Element {
   private final CoroutineContext.Key<?> key;

   public CoroutineContextElement(CoroutineContext.Key<?> key) {
      this.key = key;
   }

   @Override
   public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      // A single element folds by applying the operation once to the initial value and to itself.
      return operation.invoke(initial, this);
   }

   @Override
   public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key<?> getKey() {
      return this.key;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      // Removing a key yields the empty context when h_2.a accepts this element's key and the
      // given one; otherwise this element stays unchanged.
      return h_2.a(this.getKey(), key) ? (CoroutineContext)EmptyCoroutineContext.instance : this;
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.DefaultImpls.plus(this, context);
   }
}
