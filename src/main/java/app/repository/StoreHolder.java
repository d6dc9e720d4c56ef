package app.repository;

import core.AnnotationOwner;

import store.Repository;

/**
 * An {@link AnnotationOwner} that exposes its repository.
 */
public interface StoreHolder extends AnnotationOwner {
    /**
     * @return repository bound to the owner
     */
    Repository getStore();
}
