/*
 * Empty interface that declares no methods, so implementing it adds only the type.
 */
package app.feed2;

public interface ProgressListener {
}
