/*
 * Holds client metadata as final fields copied one by one from a CreatePostBinding, casting each
 * untyped builder slot to its declared type. A slot holding the wrong type makes the constructor
 * throw ClassCastException, and null slots stay null, so the Boolean and Integer fields may be
 * null.
 */
package app.languageid;

public final class ClientInfo {

    public final String appId;
    public final String appVersion;
    public final String sessionId;
    public final String languageTag;
    public final ImmutableList locales;
    public final String name;
    public final Boolean enabled;
    public final Boolean verbose;
    public final Boolean debug;
    public final Integer timeoutSeconds;
    public final Integer retryCount;

    /**
     * Reads the builder once, so later writes to the builder do not reach this object, though the
     * locales list reference is shared rather than copied.
     */
    public ClientInfo(CreatePostBinding builder) {
        this.appId = (String) builder.appId;
        this.appVersion = (String) builder.appVersion;
        this.sessionId = (String) builder.sessionId;
        this.languageTag = (String) builder.languageTag;
        this.locales = (ImmutableList) builder.locales;
        this.name = (String) builder.name;
        this.enabled = (Boolean) builder.enabled;
        this.verbose = (Boolean) builder.verbose;
        this.debug = (Boolean) builder.debug;
        this.timeoutSeconds = (Integer) builder.timeoutSeconds;
        this.retryCount = (Integer) builder.retryCount;
    }
}
