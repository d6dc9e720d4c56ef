package app.model;

import asset.AssetContext;

/**
 * Implemented by values that wrap an {@link AssetContext}.
 * @see TypeWrapper
 */
public interface Unwrappable extends Typed {
    /**
     * TypeWrapper returns the same source its equality and hash use.
     */
    AssetContext getSource();
}
