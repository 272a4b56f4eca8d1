/*
 * Empty final class with no members; only its type is used.
 */
package app.languageid;

public final class InferenceMarker {}
