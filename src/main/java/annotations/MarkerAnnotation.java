/*
 * Declares an annotation type that carries no elements.
 */
package annotations;

public @interface MarkerAnnotation {
}
