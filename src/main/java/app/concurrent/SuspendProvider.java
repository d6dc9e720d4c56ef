package app.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * Provider of a value of type {@code T}.
 *
 * @param <T> the type of the value held by the provider
 */
public interface SuspendProvider<T> extends Function0<T> {
}
