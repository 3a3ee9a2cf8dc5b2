/*
 * When invoked, passes the stored float and the stored BasePlayer to onVolumeChanged on each
 * listener in hub.listeners, then returns Unit.
 */
package player;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fires a listener event for every registered listener
public final class SpeedNotifier implements Function0 {
    public final ChangeDispatcher hub;
    /**
     * Kept as BasePlayer rather than Player because onVolumeChanged takes a BasePlayer.
     */
    public final BasePlayer player;
    public final float speed;

    public SpeedNotifier(ChangeDispatcher hub, BasePlayer player, float speed) {

        this.hub = hub;
        this.player = player;
        this.speed = speed;
    }

    public final Object invoke() {
                Iterator player1 = this.hub.listeners.iterator();
                while (player1.hasNext()) {
                    ((PlayerListener) player1.next()).onVolumeChanged(player, speed);
                }

                return Unit.INSTANCE;
    }
}
