/*
 * Represents a JavaType as a ResolvedType built with a null second argument, and prints itself as
 * "{Transient} : " followed by that type.
 */
package app.model;

import resolved.ResolvedType;

import strings.StringBuilders;

import types.JavaType;

/**
 * A model class for transient types.
 */
public class TransientType extends ResolvedType {
    public TransientType(JavaType type) {
        super(type, null);
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("{Transient} : ").append(getType()).toString();
    }
}
