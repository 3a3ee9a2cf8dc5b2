/*
 * Exposes a shared IdleState instance through the static INSTANCE field.
 */
package app.author.coroutines;

public final class IdleState extends IdleStateBase {
    public static final IdleState INSTANCE = new IdleState();
}
