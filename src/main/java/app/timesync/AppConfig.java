/*
 * Declares three read-only settings: whether images may be resized, plus two string values.
 */
package app.timesync;

public interface AppConfig {
    boolean getCanResizeImage();

    String getPririnexUri();

    String getClientApi();
}
