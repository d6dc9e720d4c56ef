package app.concurrent;

import kotlin.jvm.functions.Function1;

/**
 * Runs the computation held by a memoization key.
 */
public class ValueGetter implements Function1 {
    @Override
    public Object invoke(Object o) {
        // Throws ClassCastException unless the argument is a LockingMemoizer.KeyWithComputation.
        return ((LockingMemoizer.KeyWithComputation) o).computation.invoke();
    }
}
