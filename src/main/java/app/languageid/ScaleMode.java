/*
 * Lists three scale modes, DEFAULT, SIGNED and FIXED, in that declaration order.
 */
package app.languageid;

public enum ScaleMode {
    DEFAULT,
    SIGNED,
    FIXED
}
