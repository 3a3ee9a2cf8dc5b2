/*
 * Marker interface with no members, implemented by ValueResult and cast to by ActionCollector.
 */
package app.common.state;

public interface ViewState {
}
