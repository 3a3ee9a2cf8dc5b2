/*
 * Declares no methods, so implementing it adds a type and no behaviour.
 */
package app.videoview;

public interface PlayerListener {

}
