/*
 * Declares an empty interface; implementing it adds no methods.
 */
package to.telnetor.android.domain.interactors;

public interface Marker {
}
