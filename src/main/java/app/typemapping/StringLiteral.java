/*
 * A constant holding a String; its type is the module's string type.
 */
package app.typemapping;

import descriptors.TypeContext;

import text.BuilderKt;

import types.JavaType;

import app.util.StringBuilderKt;

public final class StringLiteral extends TypeResolverBase<String> {
    public StringLiteral(String value) {
        super(value);
    }

    @Override
    public JavaType resolveType(TypeContext ctx) {
        return ctx.getModule().getStringType();
    }

    @Override
    public String toString() {
        // Wraps the value in double-quote characters, so abc prints as "abc".
        return BuilderKt.appendAndClose(StringBuilderKt.beginBuilder('\"'), this.value, '\"');
    }
}
