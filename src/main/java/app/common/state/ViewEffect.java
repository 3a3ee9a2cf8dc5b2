/*
 * Marker interface with no members; EffectCollector casts its argument to this type.
 */
package app.common.state;

public interface ViewEffect {
}
