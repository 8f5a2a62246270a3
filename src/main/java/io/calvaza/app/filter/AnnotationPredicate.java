/*
 * Accepts an object only when it is non-null and its runtime class carries the annotation type
 * given at construction; a null object is rejected before it is dereferenced.
 */
package io.calvaza.app.filter;

import java.lang.annotation.Annotation;

import io.calvaza.android.util.Predicate;

public final class AnnotationPredicate<E> implements Predicate<E> {

    private final Class<? extends Annotation> annotationType;

    public AnnotationPredicate(Class<? extends Annotation> annotationType) {
        this.annotationType = annotationType;
    }

    @Override
    public boolean test(E object) {
        return object != null && object.getClass().isAnnotationPresent(annotationType);
    }
}
