/*
 * Empty final class, used as the value type that LanguageEncoder casts to.
 */
package app.languageid;

public final class UnusedStubX9 {
}
