/*
 * Empty final class, used as the value type that ConfidenceEncoder casts to.
 */
package app.languageid;

public final class UnusedStubW9 {
}
