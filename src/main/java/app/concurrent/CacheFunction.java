package app.concurrent;

import kotlin.jvm.functions.Function1;

/**
 * Interface defining a computing function that maps type <tt>P</tt>
 * arguments to type <tt>R</tt> results.
 *
 * @param <P> the type of the function arguments
 * @param <R> the type of results that function returns
 */
public interface CacheFunction<P, R> extends Function1<P, R> {
}
