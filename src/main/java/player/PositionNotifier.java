/*
 * When invoked, sends the position captured at construction to onPositionUpdated on each listener
 * in hub.listeners, in iteration order, then returns Unit.
 */
package player;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fires a listener event for every registered listener
public final class PositionNotifier implements Function0 {
    public final ChangeDispatcher hub;
    public final Player player;
    /**
     * Fixed when the notifier is built, so every listener sees the same value even if playback
     * moves on.
     */
    public final long position;

    public PositionNotifier(ChangeDispatcher hub, Player player, long position) {

        this.hub = hub;
        this.player = player;
        this.position = position;
    }

    public final Object invoke() {

                Iterator player1 = this.hub.listeners.iterator();
                while (player1.hasNext()) {
                    ((PlayerListener) player1.next()).onPositionUpdated(player, position);
                }

                return Unit.INSTANCE;
    }
}
