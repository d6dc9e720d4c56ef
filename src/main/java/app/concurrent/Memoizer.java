package app.concurrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Creates lazily computed values, memoized functions and caches.
 */
public interface Memoizer {
    /**
     * Creates a new <tt>LazyProvider</tt> for the value computed by {@code init}.
     *
     * @param init    the init lambda
     * @param <T>     the type of the {@link LazyProvider}
     * @return the {@link LazyProvider}
     */
    <T> LazyProvider<T> createLazy(Function0<? extends T> init);

    /**
     * Creates a new <tt>SuspendProvider</tt> for the value computed by {@code init}.
     *
     * @param init    the init lambda
     * @param <T>     the type of the <tt>SuspendProvider</tt>
     * @return the <tt>SuspendProvider</tt>
     */
    <T> SuspendProvider<T> createSuspendLazy(Function0<? extends T> init);

    /**
     * Creates a new <tt>LazyProvider</tt> with an error handler and a post-init callback.
     *
     * @param initial the init lambda
     * @param onError the lambda invoked on failure
     * @param onInit  the lambda invoked with the computed value
     * @param <T>     the type of the provider
     * @return value provider
     */
    <T> LazyProvider<T> createLazyWithRetry(Function0<? extends T> initial, Function1<? super Boolean, ? extends T> onError, Function1<? super T, Unit> onInit);

    /**
     * Creates a new <tt>LazyProvider</tt> with a default value.
     *
     * @param init    the init lambda
     * @param init2   the default value
     * @param <T>     the type of the <tt>LazyProvider</tt>
     * @return the <tt>LazyProvider</tt>
     */
    <T> LazyProvider<T> createLazyWithDefault(Function0<? extends T> init, T init2);

    /**
     * Creates a new <tt>CacheFunction</tt> wrapping another function.
     *
     * @param compute the function used to load the value
     * @param <P>     function arguments
     * @param <T>     type which the <tt>CacheFunction</tt> will return
     * @return the memoized function
     */
    <P, T> CacheFunction<P, T> createMemoized(Function1<? super P, ? extends T> compute);

    /**
     * Creates a new <tt>LoadFunction</tt> wrapping another function.
     *
     * @param function the function used to load the value
     * @param <P>      function arguments
     * @param <T>      type which the <tt>LoadFunction</tt> will return
     * @return the memoized function
     */
    <P, T> LoadFunction<P, T> createMemoizedLoader(Function1<? super P, ? extends T> function);

    /**
     * Creates a new <tt>CacheMap</tt>.
     *
     * @param <K> the base class of the key
     * @param <T> the base class of the value
     * @return the map
     */
    <K, T> CacheMap<K, T> createMap();

    /**
     * Creates a new <tt>Cache</tt>.
     *
     * @param <K> the base class of the key
     * @param <T> the base class of the value
     * @return the cache
     */
    <K, T> Cache<K, T> createCache();
}
