/*
 * Wraps an AssetContext as a Typed value whose type comes from that context. Equality and hashing
 * use only the source, so two wrappers with equal sources are equal whatever their origins.
 */
package app.model;

import asset.AssetContext;

import common.Logger;

import strings.StringBuilders;

import types.JavaType;

public class TypeWrapper implements Typed, Unwrappable  {

    public final AssetContext source;
    @Override
    public final AssetContext getSource() {
        return source;
    }

    public final AssetContext origin;
    public TypeWrapper(AssetContext source, TypeWrapper origin) {
        this.source = source;
        // With no origin wrapper, the wrapper is its own origin. Otherwise it records the
        // immediate parent's source, not that parent's origin.
        this.origin = origin != null ? origin.source : source;
    }

    @Override
    public JavaType getType() {
        return source.getJavaType();
    }


    @Override
    public boolean equals(Object o) {
        return Logger.isEqual(this.source, o instanceof TypeWrapper
                ? ((TypeWrapper) o).source : null);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("Class{").append(source.getJavaType()).append('}').toString();
    }
}
