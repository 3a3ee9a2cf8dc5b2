/*
 * Single-method source that supplies a PendingImage through getLocation.
 */
package location;

public interface LocationProvider {
    PendingImage getLocation();
}
