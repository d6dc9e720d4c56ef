/*
 * A constant holding a byte that stands for an unsigned byte. It is typed by looking up the UByte
 * class and printed as Kotlin-style source.
 */
package app.typemapping;

import builtins.KnownClassNames;

import descriptors.AssetContext;
import descriptors.ClassFinder;
import descriptors.TypeContext;

import types.BuiltInType;
import types.ErrorTypes;
import types.JavaType;

public final class UByteLiteral extends ConstantValue<Byte> {
    public UByteLiteral(byte value) {
        super(value);
    }

    /**
     * Resolves the unsigned byte type from the class graph.
     */
    @Override
    public JavaType resolveType(TypeContext ctx) {
        BuiltInType result = null;
        AssetContext ucClass = ClassFinder.findClass(ctx, KnownClassNames.Names.UBYTE);
        if (ucClass != null) {
            result = ucClass.getType();
        }

        // When the class or its type is absent, an error type carrying this message is returned
        // rather than an exception being thrown.
        return result != null ? result : ErrorTypes.createErrorType("Unsigned type UByte not found");
    }

    @Override
    public String toString() {
        // intValue sign-extends, so a stored byte of -1 prints as "-1.toUByte()", not 255.
        return ((Number) this.value).intValue() + ".toUByte()";
    }
}
