/*
 * Mutable holder for one string, read and written through value.
 */
package app.tasks2;

public final class ValueHolder {

    public String value;

}
