/*
 * Abstract base that extends BaseMessage and implements MessageContract, and adds only the static
 * constant DEFAULT_VALUE, set to 0.
 */
package app.languageid;

public abstract class BaseDetector extends BaseMessage implements MessageContract {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
