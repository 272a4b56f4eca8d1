package app.languageid;

/**
 * Declares an annotation type with no elements, so it can only mark what it is placed on.
 */
public @interface MarkerAnnotation {
}
