/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package app.languageid;

public final class UnusedStubW7 {
}
