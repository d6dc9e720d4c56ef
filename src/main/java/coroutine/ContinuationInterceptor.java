/*
 * Declares a coroutine context element with methods that take a continuation to intercept and one
 * to release, plus one shared Key instance.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptor extends CoroutineContext.Element {
   /**
    * initialValue always returns 0, so VALUE is 0.
    */
   int VALUE = initialValue();

   static int initialValue() {
      return 0;
   }

   <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

   void releaseInterceptedContinuation(Continuation<?> continuation);

   public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
      public static final Key instance = new Key();

   }
}
