package app.property;

import reflect.KProperty;

/**
 * Delegate that holds one value; subclasses can reject assignments by overriding shouldUpdate.
 */
public abstract class ValueProperty<V> implements Property<Object, V> {
    public V _value;

    public ValueProperty(V initialValue) {
        _value = initialValue;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, V newValue) {
        // A rejected update is dropped silently and the previous value stays.
        if (!shouldUpdate(property, _value, newValue)) {
            return;
        }
        _value = newValue;
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        return _value;
    }

    /**
     * Controls assignment behaviour. Default policy is to always accept the new value.
     *
     * @param property The property being modified
     * @param oldValue Value currently stored
     * @param newValue Candidate value to store
     * @return true if the new value should replace the old one
     */
    public boolean shouldUpdate(KProperty<?> property, V oldValue, V newValue) {
        return true;
    }
}
