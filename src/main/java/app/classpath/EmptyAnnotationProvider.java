/*
 * Answers every annotation lookup with null, so this provider gives no annotations to any class.
 */
package app.classpath;

import annotations.AnnotationProvider;

import java.util.List;

import model.AnnotationDescriptor;

import names.ClassId;

public final class EmptyAnnotationProvider implements AnnotationProvider {
    @Override
    public List<AnnotationDescriptor> findAnnotations(ClassId classId) {
        return null;
    }
}
