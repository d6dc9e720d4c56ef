package app.property;

import reflect.KProperty;

/**
 * Generic Kotlin delegated property definition.
 *
 * @param <T> Type of the object that owns the delegate
 * @param <V> Type of the stored value
 */
public interface Property<T, V> {
    /**
     * Method invoked on setter call.
     *
     * @param thisRef the object that owns the delegate
     * @param property metadata about the property being modified
     * @param value the candidate value to store
     */
    void setValue(T thisRef, KProperty<?> property, V value);

    /**
     * Method invoked on getter call.
     *
     * @param thisRef the object that owns the delegate
     * @param property metadata about the property being accessed
     * @return the value stored by the delegate
     */
    V getValue(T thisRef, KProperty<?> property);
}
