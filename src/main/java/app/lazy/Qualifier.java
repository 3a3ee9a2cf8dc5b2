/*
 * Annotation type with no elements; TypeKey.forType uses it as the annotation part of its keys.
 */
package app.lazy;

public @interface Qualifier {
}
