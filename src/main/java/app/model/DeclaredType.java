package app.model;

import types.JavaType;

/**
 * Implemented by model instances with a declared {@link JavaType}.
 * Note that when implementing this interface the {@link Typed} interface is implemented inherently.
 */
public interface DeclaredType extends Typed {
    /**
     * Separate from getType, which implementers must still supply.
     */
    public JavaType getDeclaredType();
}
