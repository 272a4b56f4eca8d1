package app.languageid;

/**
 * Declares an empty final class; LogEventEncoder casts its input to this type.
 */
public final class EmptyHolderA {
}
