package app.model;

import types.JavaType;

/**
 * Implemented by values that have a {@link JavaType}.
 */
public interface Typed {
    /**
     * TypeWrapper answers this from its source's Java type.
     */
    JavaType getType();
}
