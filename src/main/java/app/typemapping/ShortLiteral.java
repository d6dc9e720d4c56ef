/*
 * A constant holding a short. It resolves to the module's built-in SHORT type and prints as
 * Kotlin-style source.
 */
package app.typemapping;

import java.util.Objects;

import builtins.ModuleContext;
import builtins.PrimitiveType;

import descriptors.TypeContext;

import types.BuiltInType;
import types.JavaType;

public final class ShortLiteral extends NumericConstant<Short> {
    public ShortLiteral(short value) {
        super(value);
    }

    @Override
    public JavaType resolveType(TypeContext ctx) {
        ModuleContext ms = ctx.getModule();
        Objects.requireNonNull(ms);
        BuiltInType typeOf = ms.findBuiltInType(PrimitiveType.SHORT);
        // A missing built-in type is reported with code 57, and then throw null raises a
        // NullPointerException.
        if (typeOf == null) {
            ModuleContext.reportNull(57);
            throw null;
        }
        return typeOf;
    }

    @Override
    public String toString() {
        // Printed through intValue; for example, the value 5 gives "5.toShort()".
        return ((Number) this.value).intValue() + ".toShort()";
    }
}
