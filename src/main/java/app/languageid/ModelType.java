/*
 * Model kinds whose getNumber returns the fixed code given to each constant, from 0 for
 * TYPE_UNKNOWN up to 3 for TYPE_GMV.
 */
package app.languageid;

public enum ModelType implements WebViewBridge {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    private final int code;

    ModelType(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return code;
    }
}
