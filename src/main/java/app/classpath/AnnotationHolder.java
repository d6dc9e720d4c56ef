/*
 * Wraps one Java annotation as an annotation owner whose kind is always SourceKind.NONE, so no
 * source kind is attached to it.
 */
package app.classpath;

import descriptors.AnnotationOwner;
import descriptors.SourceKind;

import java.lang.annotation.Annotation;

public final class AnnotationHolder implements AnnotationOwner {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public SourceKind getKind() {
        return SourceKind.NONE;
    }
}
