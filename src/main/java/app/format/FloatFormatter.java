/*
 * Turns a float into its String form; each implementation chooses the format.
 */
package app.format;

public interface FloatFormatter {
    String formatValue(float value);
}
