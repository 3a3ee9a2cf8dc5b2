/*
 * Abstract base type with no members, extended by IdleState.
 */
package app.author.coroutines;

public abstract class IdleStateBase {
}
