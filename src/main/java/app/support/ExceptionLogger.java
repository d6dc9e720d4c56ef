/*
 * Coroutine exception handler element tied to a ViewModel. It receives uncaught failures from
 * coroutines whose context includes it.
 */
package app.support;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.lifecycle.ViewModel;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ViewModel owner;

    public ExceptionLogger(CoroutineContext.Key key, ViewModel owner) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        // Builds the owner's simple class name and an "error: " message from the throwable;
        // nothing is rethrown, so the failure stops here.
        Reflection.getOrCreateKotlinClass(owner.getClass()).getSimpleName();
        Intrinsics.stringPlus("error: ", throwable.getMessage());
    }
}
