package app.info;

/**
 * Minimal interface for accessing essential app identifiers.
 */
public interface AppInfo {

    /**
     * The unique identifier for the build.
     */
    String buildUuid();

    /**
     * This interface fixes no format for the token.
     */
    String appToken();

    String namespace();

    /**
     * The visible version identifier.
     */
    String versionName();
}
