/*
 * Sub-interface of Action that adds no members; EventDelegate implements it.
 */
package app.events3;

public interface EventMarker extends Action {
}
