/*
 * Represents an undefined script value: copying returns the shared ScriptValue.UNDEFINED,
 * conversions give NaN, "undefined" and false, iteration gives no iterator, and every method
 * invocation throws IllegalStateException.
 */
package app.measurement;

import binding.ToolbarBinding;

import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements ScriptValue {
    @Override
    public final ScriptValue copy() {
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final String asString() {
        return "undefined";
    }

    @Override
    public final Iterator<ScriptValue> iterate() {
        // Returns null rather than an empty iterator, so callers have to check before looping.
        return null;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Every UndefinedValue instance counts as equal, not only UNDEFINED itself.
        return obj == this || (obj instanceof UndefinedValue);
    }

    @Override
    public final ScriptValue invoke(String str, ToolbarBinding binding, List<ScriptValue> list) {
        throw new IllegalStateException(String.format("Undefined has no function %s", str));
    }
}
