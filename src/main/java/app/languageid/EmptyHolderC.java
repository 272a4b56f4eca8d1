package app.languageid;

/**
 * Declares a final class with no fields and no methods of its own.
 */
public final class EmptyHolderC {
}
